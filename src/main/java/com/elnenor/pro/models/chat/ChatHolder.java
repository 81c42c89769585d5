/*
 * Binds one chat message into a RecyclerView row. The row is either a text or a photo bubble,
 * shown on the local user's side or the other side. The side comes from comparing the sender id
 * with the logged-in chat user's login number. Photos load through Glide at a fixed square size,
 * and a click on the photo area opens ChatPhotoPreviewActivity. bind also uses the previous item
 * to decide two things: whether the other user's avatar shows, and whether a date header starts a
 * new day. Every visibility is set on each bind because holders are recycled.
 */
package com.elnenor.pro.models.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.ChatActivity;
import com.elnenor.pro.activities.ChatPhotoPreviewActivity;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.chat.SharedPrefsChatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatHolder extends RecyclerView.ViewHolder {
    public LinearLayout lnFriend, lnMyself, lnTime, lnPhoto;
    public CircleImageView imgAvatar, imgAvatarItem2;
    public CustomFontTextView tvMsgFriend, tvMsgMyself, tvTimeSeen, tvDate;
    public LinearLayout viewDate;
    public PorterShapeImageView imgReceived, imgSent;
    public FrameLayout lnPhotoReceived, lnPhotoSent;
    public ImageView imgCheckSeen;
    public ProgressBar progressSend, progressReceive;
    /**
     * Pixel size of the dp_100 dimension; photo bubbles are decoded as a square of this size.
     */
    private int attachmentsSize = 0;

    public ChatHolder(View itemView) {
        super(itemView);

        viewDate = itemView.findViewById(R.id.viewDate);

        lnFriend = itemView.findViewById(R.id.lnMessageFriend);
        lnMyself = itemView.findViewById(R.id.lnMessageMyself);
        lnTime = itemView.findViewById(R.id.lnStatusMessage);
        imgAvatar = itemView.findViewById(R.id.imgAvatarItem);
        tvMsgFriend = itemView.findViewById(R.id.tvMessageFriend);
        tvMsgMyself = itemView.findViewById(R.id.tvMessageMyself);
        tvTimeSeen = itemView.findViewById(R.id.tvTimeSend);
        tvDate = itemView.findViewById(R.id.tvDate);
        lnPhoto = itemView.findViewById(R.id.lnPhoto);
        lnPhotoReceived = itemView.findViewById(R.id.lnPhotoReceived);
        lnPhotoSent = itemView.findViewById(R.id.lnPhotoSent);
        imgReceived = itemView.findViewById(R.id.imgPhotoReceived);
        imgSent = itemView.findViewById(R.id.imgPhotoSent);
        progressSend = itemView.findViewById(R.id.progressPhotoSend);
        progressReceive = itemView.findViewById(R.id.progressPhotoReceive);
        imgCheckSeen = itemView.findViewById(R.id.imgCheckSeen);
        imgAvatarItem2 = itemView.findViewById(R.id.imgAvatarItem2);

        // Caps both text bubbles at three fifths of the screen width, for example 648 px on a 1080
        // px wide screen.
        tvMsgMyself.setMaxWidth(Utils.getScreenWidth(itemView.getContext()) * 3 / 5);
        tvMsgFriend.setMaxWidth(Utils.getScreenWidth(itemView.getContext()) * 3 / 5);
        attachmentsSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_100);
    }

    /**
     * previousItem may be null; the avatar and date-header logic then fall back to their defaults.
     * position is used only to tell the first row apart.
     */
    public void bind(Chat chat, ChatActivity chatActivity, int position, String proAvatar, int avatarSize, Chat previousItem) {

        // Throws NumberFormatException if the stored login is not a whole number.
        int currentId = Integer.valueOf(SharedPrefsChatUtils.getQbUser(chatActivity).getLogin());
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        // A null timestamp means the message has no server time yet, so the row shows the
        // "sending" text instead of a clock time.
        if (chat.getTimestamp() != null) {
            tvTimeSeen.setText(dateFormat.format(chat.getTimestamp()));
        } else {
            tvTimeSeen.setText(chatActivity.getResources().getString(R.string.sending));
        }
        // Local-user branch: only one of the text bubble or the sent-photo frame stays visible,
        // and the avatar and seen mark are hidden.
        if (chat.getSenderId() == currentId) {
            lnMyself.setVisibility(View.VISIBLE);
            lnTime.setVisibility(View.VISIBLE);
            lnFriend.setVisibility(View.GONE);
            lnPhoto.setVisibility(View.GONE);
            imgAvatarItem2.setVisibility(View.GONE);
            if (chat.getMessageType() == AppConstant.MESSAGE_TYPE.PHOTO.getType()) {
                lnPhoto.setVisibility(View.VISIBLE);
                lnMyself.setVisibility(View.GONE);
                lnPhotoReceived.setVisibility(View.GONE);
                lnPhotoSent.setVisibility(View.VISIBLE);

                // With empty content no request starts, so the image view keeps whatever the
                // recycled row held.
                if (!TextUtils.isEmpty(chat.getMessageContent()))
                    Glide.with(chatActivity)
                            .load(AppConstant.url("http://api.appserver.example/") + chat.getMessageContent())
                            .listener(new RequestListener<String, GlideDrawable>() {
                                // Both callbacks hide the spinner whether or not the load
                                // succeeds. Returning false leaves Glide to set the image or error
                                // drawable itself.
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    progressSend.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    progressSend.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .centerCrop()
                            .override(attachmentsSize, attachmentsSize)
                            .into(imgSent);


            } else {
                lnPhoto.setVisibility(View.GONE);
                tvMsgMyself.setText(chat.getMessageContent());
            }

            lnTime.setVisibility(View.VISIBLE);
            imgCheckSeen.setVisibility(View.GONE);
        } else {
            // Other-user branch: the status row is hidden and only the received-photo frame or the
            // friend text bubble is shown.
            lnMyself.setVisibility(View.GONE);
            lnTime.setVisibility(View.GONE);
            lnFriend.setVisibility(View.VISIBLE);
            lnPhoto.setVisibility(View.GONE);
            if (chat.getMessageType() == AppConstant.MESSAGE_TYPE.PHOTO.getType()) {
                lnPhoto.setVisibility(View.VISIBLE);
                lnFriend.setVisibility(View.GONE);
                lnPhotoSent.setVisibility(View.GONE);
                lnPhotoReceived.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(chat.getMessageContent())) {
                    Glide.with(chatActivity)
                            .load(AppConstant.url("http://api.appserver.example/") + chat.getMessageContent())
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    progressReceive.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    progressReceive.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .centerCrop()
                            .override(attachmentsSize, attachmentsSize)
                            .into(imgReceived);
                }

            } else {
                lnPhoto.setVisibility(View.GONE);
                tvMsgFriend.setText(chat.getMessageContent());
            }
            if (position != 0) {
                // Show the avatar only on the first of consecutive messages from the other user
                int avatarVisibility;
                // A previous message from the other user hides the avatar with INVISIBLE, not
                // GONE, so the bubble keeps the same indent as the one above.
                if (previousItem != null && previousItem.getSenderId() != currentId)
                    avatarVisibility = View.INVISIBLE;
                else avatarVisibility = View.VISIBLE;

                imgAvatar.setVisibility(avatarVisibility);
                imgAvatarItem2.setVisibility(avatarVisibility);
                if (avatarVisibility == View.VISIBLE) {
                    // With no avatar URL the default drawable is loaded directly, which also
                    // replaces any image left from a recycled row.
                    if (!TextUtils.isEmpty(proAvatar)) {
                        Glide.with(chatActivity)
                                .load(proAvatar)
                                .centerCrop()
                                .override(avatarSize, avatarSize)
                                .placeholder(R.drawable.default_avatar)
                                .into(imgAvatar);

                        Glide.with(chatActivity)
                                .load(proAvatar)
                                .centerCrop()
                                .override(avatarSize, avatarSize)
                                .placeholder(R.drawable.default_avatar)
                                .into(imgAvatarItem2);

                    } else {
                        Glide.with(chatActivity)
                                .load(R.drawable.default_avatar)
                                .centerCrop()
                                .override(avatarSize, avatarSize)
                                .into(imgAvatar);

                        Glide.with(chatActivity)
                                .load(R.drawable.default_avatar)
                                .centerCrop()
                                .override(avatarSize, avatarSize)
                                .into(imgAvatarItem2);
                    }
                }
            }
        }

        // Set on every bind, but it only matters for photo rows, since lnPhoto is GONE for text.
        lnPhoto.setOnClickListener(view -> {
            Intent i = new Intent(chatActivity, ChatPhotoPreviewActivity.class);
            i.putExtra("urlPhoto", AppConstant.url("http://api.appserver.example/") + chat.getMessageContent());
            chatActivity.startActivity(i);
        });

        // An unsent message counts as now, so it is grouped under today.
        long currentDateOfMessage = 0;
        if (chat.getTimestamp() != null) {
            currentDateOfMessage = chat.getTimestamp().getTime();
        } else {
            currentDateOfMessage = new Date().getTime();
        }

        Calendar currentCalendarOfMessage = Calendar.getInstance();
        long previousDateOfMessage = 0;
        // The first row and a null previousItem both leave 0 (the epoch), which never falls on the
        // same day as a current message, so the first row always gets a header.
        if (position > 0) {
            if (previousItem != null) {
                if (previousItem.getTimestamp() != null) {
                    previousDateOfMessage = previousItem.getTimestamp().getTime();
                } else {
                    previousDateOfMessage = new Date().getTime();
                }
            }
        }
        Calendar previousMessageCalendar = Calendar.getInstance();

        previousMessageCalendar.setTimeInMillis(previousDateOfMessage);
        currentCalendarOfMessage.setTimeInMillis(currentDateOfMessage);

        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());


        // The date header is shown only when the day changes from the previous message
        boolean sameDay;
        // DAY_OF_YEAR decides the result. For example, 23:50 on one day and 00:10 the next differ
        // there, so a header is shown.
        sameDay = previousMessageCalendar.get(Calendar.YEAR) == currentCalendarOfMessage.get(Calendar.YEAR)
                && previousMessageCalendar.get(Calendar.MONTH) == currentCalendarOfMessage.get(Calendar.MONTH)
                && previousMessageCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendarOfMessage.get(Calendar.DAY_OF_YEAR);


        if (sameDay) {
            viewDate.setVisibility(View.GONE);
        } else {
            viewDate.setVisibility(View.VISIBLE);
            // A message from today shows the "today" string; other days use the locale's "MMM dd,
            // yyyy" pattern.
            if (!DateUtils.isToday(currentCalendarOfMessage.getTimeInMillis())) {
                tvDate.setText(sdf.format(currentCalendarOfMessage.getTimeInMillis()));
            } else {
                tvDate.setText(chatActivity.getResources().getString(R.string.today));
            }

        }

    }
}
