/*
 * Binds one Conversation to a swipeable inbox row: the sender name, last message, unread badge, a
 * formatted time and an avatar loaded through Glide. The views are looked up once in the
 * constructor, and bind is called for each position, resetting every view and listener so a
 * recycled row keeps nothing from its previous item. Tapping the row surface hands a ChatActivity
 * intent to the fragment's startChat. The swipe-revealed delete button opens a confirmation
 * dialog, and its OK button deletes the matching joinedRoom document in Firestore.
 */
package com.elnenor.pro.models.chat;

import android.app.Dialog;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.swipe.SwipeLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.ChatActivity;
import com.elnenor.pro.fragments.Nav.InboxFragment;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.chat.SharedPrefsChatUtils;
import com.quickblox.users.model.QBUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConversationHolder extends RecyclerView.ViewHolder {
    CircleImageView imgAvatar;
    TextView tvName, tvLastMessage, tvLastTime, tvUnread;
    ConstraintLayout lnItemInbox;
    SwipeLayout swipe;
    ImageView imgBtnDelete;
    String urlImage = "";

    public ConversationHolder(View itemView) {
        super(itemView);

        imgAvatar = itemView.findViewById(R.id.imgAvatarDialog);
        tvName = itemView.findViewById(R.id.tvNameDialog);
        tvLastMessage = itemView.findViewById(R.id.tvLastMessage);
        tvLastTime = itemView.findViewById(R.id.tvTimeLastMessage);
        tvUnread = itemView.findViewById(R.id.tvUnreadMesseage);
        lnItemInbox = itemView.findViewById(R.id.lnItemInbox);
        swipe = itemView.findViewById(R.id.dialogSwipe);
        imgBtnDelete = itemView.findViewById(R.id.imgBtnDetele);
    }

    /**
     * Every view and listener is overwritten here. The listeners capture this model and fragment,
     * so they always act on the conversation most recently bound to this holder.
     */
    public void bind(Conversation model, InboxFragment inboxFragment)
    {
        tvName.setText(model.getSenderFullname());
        tvLastMessage.setText(model.getLastMessageContent());
        int unread = model.getUnreadMessageCount();
        // A count of zero hides the badge. Any other count is shown as its digits, so 3 displays
        // as "3".
        if (unread == 0)
        {
            tvUnread.setVisibility(View.GONE);
        }
        else
        {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(String.valueOf(unread));
        }
        long lastMessageTime;
        // A null timestamp falls back to the current time, so the row then shows today's clock
        // time.
        if (model.getLastMessageTimestamp() != null )
            lastMessageTime = model.getLastMessageTimestamp().getTime();
        else
            lastMessageTime= new Date().getTime();

        // Today's messages show a 12-hour time with a leading zero and an AM/PM marker, such as
        // "02:05 PM" for 14:05. Older messages show an abbreviated month, the day and the year,
        // all in the device locale.
        if (DateUtils.isToday(lastMessageTime))
        {
            SimpleDateFormat simpleDateFormatToday = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            tvLastTime.setText(simpleDateFormatToday.format(new Date(lastMessageTime)));
        }
        else
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
            tvLastTime.setText(simpleDateFormat.format(new Date(lastMessageTime)));
        }

        String senderAvatar = model.getSenderAvatar();
        // TextUtils.isEmpty treats both null and "" as having no avatar. Otherwise the stored path
        // is appended to the base URL, the default avatar shows while loading, and
        // DiskCacheStrategy.ALL caches both the source and the transformed bitmap.
        if (!TextUtils.isEmpty(senderAvatar))
        {
            Glide.with(inboxFragment)
                    .load(AppConstant.url("http://api.backend.example/") + senderAvatar)
                    .asBitmap()
                    .atMost().centerCrop()
                    .animate(R.anim.fade_in)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_avatar)
                    .into(imgAvatar);
        }
        else
        {
            Glide.with(inboxFragment)
                    .load(R.drawable.default_avatar)
                    .centerCrop()
                    .into(imgAvatar);
        }

        // In PullOut mode, dragging from the right edge pushes the surface aside and reveals the
        // lnRight area, which holds the delete button.
        swipe.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipe.addDrag(SwipeLayout.DragEdge.Right,swipe.findViewById(R.id.lnRight));

        // The sender id travels as the "dialog" extra along with the name, the avatar and
        // requestCode 152. The fragment starts the intent, not this holder.
        swipe.getSurfaceView().setOnClickListener(view -> {
            Intent i = new Intent(inboxFragment.getContext(), ChatActivity.class);
            i.putExtra("requestCode", 152);
            i.putExtra("dialog",model.getSenderId());
            i.putExtra("username",model.getSenderFullname());
            i.putExtra("image",model.getSenderAvatar());
            inboxFragment.startChat(i);

        });

        swipe.getSurfaceView().setOnClickListener(view -> {
            Intent i = new Intent(inboxFragment.getContext(), ChatActivity.class);
            i.putExtra("requestCode", 152);
            i.putExtra("dialog",model.getSenderId());
            i.putExtra("username",model.getSenderFullname());
            i.putExtra("image",model.getSenderAvatar());
            inboxFragment.startChat(i);

        });

        // A new dialog is built on every tap, bound to the model captured at bind time.
        imgBtnDelete.setOnClickListener(view->{
            Dialog dia = confirmDeletePoster(inboxFragment , model);
            dia.show();
        });
    }
    /**
     * Uses the custom myaccinfo_dialog layout with its own OK and Cancel text views instead of the
     * builder's buttons. Touching outside does not close it, so the user must pick one of the two.
     */
    private AlertDialog confirmDeletePoster(InboxFragment inboxFragment, Conversation conversation)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(inboxFragment.getContext());
        View dialogView = inboxFragment.getActivity().getLayoutInflater().inflate(R.layout.myaccinfo_dialog, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        CustomFontTextView tvInfo = dialogView.findViewById(R.id.tvInfor);
        CustomFontTextView tvBtnOk = dialogView.findViewById(R.id.tvbtnOK);
        CustomFontTextView tvBtnCancel = dialogView.findViewById(R.id.tvbtnCancel);
        tvInfo.setText(R.string.message_confirm_delete_dialog);
        tvBtnOk.setOnClickListener(v->{
            dialog.dismiss();
            // The stored QuickBlox user's login names both the user document and the room id. For
            // example, sender "42" and login "u7" give "42_u7". The returned delete task is not
            // awaited, so nothing in this row changes here.
            QBUser user = SharedPrefsChatUtils.getQbUser(inboxFragment.getContext());
            FirebaseFirestore fs = FirebaseFirestore.getInstance();
            fs.collection("users")
                    .document(user.getLogin())
                    .collection("joinedRoom")
                    .document(conversation.getSenderId()+"_"+user.getLogin()).delete();
        });
        // Cancel only closes the dialog and leaves Firestore untouched.
        tvBtnCancel.setOnClickListener(v->{
            dialog.dismiss();

        });
        return dialog;

    }
}
