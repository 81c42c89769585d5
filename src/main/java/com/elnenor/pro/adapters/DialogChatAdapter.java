package com.elnenor.pro.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.ChatActivity;
import com.elnenor.pro.fragments.Nav.InboxFragment;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.SharedPrefsChatProPic;
import com.elnenor.pro.utils.SimpleCallBackResponse;
import com.elnenor.pro.utils.chat.SharedPrefsChatUtils;
import com.elnenor.pro.utils.chat.qb.QbDialogsHolder;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView list of chat dialogs whose rows swipe left to reveal a delete button; the swipe
 * state of each row is tracked by mItemManger.
 */
public class DialogChatAdapter extends RecyclerSwipeAdapter<DialogChatAdapter.MyViewHolder> {
    List<QBDialog> dialogList = new ArrayList<>();
    InboxFragment fragment;
    private long currentDate = 0;

    public DialogChatAdapter(InboxFragment fragment, List<QBDialog> DialogList) {
        this.fragment = fragment;
        // The list is held by reference, not copied, so changes made by the caller and removals
        // made here affect the same list.
        this.dialogList = DialogList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_dialog_inbox, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final QBDialog dialog = dialogList.get(position);
        // Stays 0 when the dialog is null, has no recipient id, or getOpponentId throws, so the
        // user lookups below then ask for user id 0.
        int id = 0;
        if (dialog != null) {
            try {
                if (dialog.getRecipientId() != null) {
                    id = getOpponentId(dialog);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Refresh the cached profile picture of the opponent if one is already stored
        QBUsers.getUser(id, new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                int idPro = getOpponentId(dialog);
                String pic = SharedPrefsChatProPic.getPicByQbId(idPro, fragment.getContext());
                if (pic != null) {
                    SharedPrefsChatProPic.saveProPic(idPro, qbUser.getCustomData(), fragment.getContext());
                }
            }

            @Override
            public void onError(QBResponseException e) {
            }
        });


        // A stored picture is drawn right away; only a cache miss waits for the network before the
        // avatar loads.
        String pic = SharedPrefsChatProPic.getPicByQbId(id, fragment.getContext());
        if (pic == null) {

            QBUsers.getUser(id, new QBEntityCallback<QBUser>() {
                @Override
                public void onSuccess(QBUser user, Bundle bundle) {
                    Log.d("Debug chat", "onSuccess: " + position);
                    Log.d("pic_pro_chat", "get network");
                    // The opponent id is worked out again here because id is not final and so
                    // cannot be read inside the callback.
                    int idPro = getOpponentId(dialog);
                    String proPic = user.getCustomData();
                    SharedPrefsChatProPic.saveProPic(idPro, proPic, fragment.getContext());
                    // The holder may have been recycled for another row before this callback runs,
                    // so the image can land on a row that now shows a different dialog.
                    Glide.with(fragment.getContext()).load(AppConstant.url("http://api.app-resources.example/") + user.getCustomData()).asBitmap().atMost().animate(R.anim.fade_in)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .approximate()
                            .placeholder(R.drawable.avatar_chat_default).into(holder.imgAvatar);
                    // The chat screen opened from this row receives urlImage, so it stays "" until
                    // a picture has been resolved.
                    holder.urlImage = user.getCustomData();
                }

                @Override
                public void onError(QBResponseException e) {

                }
            });
        } else {
            Log.d("pic_pro_chat", "get local");
            Glide.with(fragment.getContext()).load(AppConstant.url("http://api.app-resources.example/") + pic).asBitmap().atMost().animate(R.anim.fade_in)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .approximate()
                    .placeholder(R.drawable.avatar_chat_default).into(holder.imgAvatar);
            holder.urlImage = pic;
        }

        // dialog was only null-checked above, so a null entry in the list throws here.
        holder.tvName.setText(dialog.getName());

        int unreadMsg = dialog.getUnreadMessageCount();
        if (unreadMsg == 0) {
            holder.tvUnread.setVisibility(View.GONE);
        } else {
            holder.tvUnread.setVisibility(View.VISIBLE);
            holder.tvUnread.setText(String.valueOf(unreadMsg));
        }
        long dateCrt = dialog.getLastMessageDateSent();
        Calendar calendar = Calendar.getInstance();
        // The dialog stores its last message date in seconds; for example 1500000000 becomes
        // 1500000000000 ms.
        calendar.setTimeInMillis(dateCrt * 1000L);

        // Messages from today show only the time, such as "09:05 PM"; older ones also show the
        // date, such as "Mar 04, 2017 09:05 PM". Both formats use the device's default locale and
        // time zone.
        if (DateUtils.isToday(calendar.getTimeInMillis())) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
            holder.tvLastTime.setText(dateFormat.format(new Date(dialog.getLastMessageDateSent() * 1000L)));
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
            holder.tvLastTime.setText(dateFormat.format(new Date(dialog.getLastMessageDateSent() * 1000L)));
        }

        if (isLastMsgAttachment(dialog)) {
            holder.tvLastMessage.setText(R.string.chat_attachment);
        } else {
            holder.tvLastMessage.setText(dialog.getLastMessage());
        }
        // Listeners and the drag edge are set again on every bind because holders are reused
        // across rows.
        holder.swipe.setShowMode(SwipeLayout.ShowMode.PullOut);

        holder.swipe.addDrag(SwipeLayout.DragEdge.Right, holder.swipe.findViewById(R.id.lnRight));
        holder.swipe.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(fragment.getContext(), ChatActivity.class);
                i.putExtra("requestCode", 152);
                i.putExtra("dialog", dialog);
                i.putExtra("username", "" + holder.tvName.getText());
                i.putExtra("image", holder.urlImage);
                // Opening a dialog that has unread messages sets the shared isChanged flag on
                // QbDialogsHolder.
                if (dialog.getUnreadMessageCount() != 0) {
                    QbDialogsHolder.getInstance();
                    QbDialogsHolder.isChanged = true;
                }
                fragment.startChat(i);
            }
        });
        holder.imgBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time; if rows shift before the click, the
                // delete removes whatever entry is now at that index.
                Dialog dia = confirmDeletePoster(position, dialog.getDialogId());
                dia.show();

            }
        });


        // Gives the swipe manager the current position so that open and closed state follows the
        // row across recycling.
        mItemManger.bindView(holder.itemView, position);


    }

    /**
     * A last message with empty text but a known sender is taken to be an attachment; an empty
     * text with no sender shows as an empty preview.
     */
    public boolean isLastMsgAttachment(QBDialog dialogs) {
        String lastMsg = dialogs.getLastMessage();
        Integer lastMsgSenderId = dialogs.getLastMessageUserId();

        return TextUtils.isEmpty(lastMsg) && lastMsgSenderId != null;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvLastMessage, tvLastTime, tvUnread;
        CircleImageView imgAvatar;
        ImageView imgBtnDelete;
        ConstraintLayout lnItemInbox;
        SwipeLayout swipe;
        String urlImage = "";

        public MyViewHolder(View itemView) {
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


    }

    /**
     * Returns the first occupant that is not the logged-in user, or 0 when every occupant is the
     * current user. The loop throws when getOccupants returns null.
     */
    public int getOpponentId(QBDialog dialog) {
        int opponentId = 0;

        List<Integer> occupant = dialog.getOccupants();
        Integer currentId = SharedPrefsChatUtils.getQbUser(fragment.getContext()).getId();
        for (Integer id : occupant) {

            // The Integer id is unboxed here, so the values are compared as numbers and not as
            // object references.
            if (id != currentId.intValue()) {
                opponentId = id;
                return opponentId;
            }
        }
        return opponentId;
    }

    @Override
    public int getItemCount() {
        return dialogList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.dialogSwipe;
    }


    /**
     * Builds the confirmation dialog without showing it. Touching outside the dialog does not
     * dismiss it, so the user must press a button.
     */
    private AlertDialog confirmDeletePoster(final int deletePosition, final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.myaccinfo_dialog, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        CustomFontTextView tvInfo = dialogView.findViewById(R.id.tvInfor);
        CustomFontTextView tvBtnOk = dialogView.findViewById(R.id.tvbtnOK);
        CustomFontTextView tvBtnCancel = dialogView.findViewById(R.id.tvbtnCancel);
        tvInfo.setText(R.string.message_confirm_delete_dialog);
        tvBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fragment.deleteDialog(id, new SimpleCallBackResponse() {
                    @Override
                    public void onSuccess() {
                        try {

                            // The row is removed only after the server confirms the delete; the
                            // catch covers an index that has gone out of range since the dialog
                            // was built.
                            dialogList.remove(deletePosition);
                            notifyItemRemoved(deletePosition);
                            // Rows after the removed one are rebound so that the positions
                            // captured in their listeners are updated.
                            notifyItemRangeChanged(deletePosition, dialogList.size());
                            mItemManger.closeAllItems();
                        } catch (Exception e) {
                            Log.e("error delete rv", "" + e);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                });

            }
        });
        tvBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemManger.closeAllItems();
                dialog.dismiss();
            }
        });

        return dialog;
    }

}
