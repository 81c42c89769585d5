/*
 * Binds a list of QuickBlox chat messages into RecyclerView rows, where each row holds an outgoing
 * bubble, an incoming bubble, a photo area and a date header, and binding shows only the parts
 * that fit. onBindViewHolder compares each message's sender with the logged-in user's id from
 * shared preferences to pick the side, loads the first attachment and sender avatars with Glide,
 * and shows a date header when a message falls on a different calendar day than the one before it.
 * The sender's picture path is looked up in QuickBlox until one lookup succeeds, then reused from
 * adapter fields shared by every row. Tapping the photo area opens a full-size preview screen.
 */
package com.elnenor.pro.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ItemChatAdapter extends RecyclerView.Adapter<ItemChatAdapter.MyViewHolder> {
	/**
	 * Holds both the outgoing and incoming views of one row; because holders are recycled, every
	 * bind must set each part's visibility again or the row keeps the previous message's layout.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout viewDate;
		
		public LinearLayout lnFriend;
		public LinearLayout lnMyself;
		public LinearLayout lnTime;
		public CircleImageView imgAvatar;
		public CustomFontTextView tvMsgFriend;
		public CustomFontTextView tvMsgMyself;
		public CustomFontTextView tvTimeSeen;
		public CustomFontTextView tvDate;
		
		public LinearLayout lnPhoto;
		public FrameLayout lnPhotoReceived;
		public FrameLayout lnPhotoSent;
		public PorterShapeImageView imgReceived;
		public PorterShapeImageView imgSent;
		public ProgressBar progressSend;
		public ProgressBar progressReceive;
		public ImageView imgCheckSeen;
		public CircleImageView imgAvatarItem2;
		
		public MyViewHolder(View itemView) {
			super(itemView);
			viewDate = (LinearLayout)itemView.findViewById(R.id.viewDate);
			lnFriend = (LinearLayout)itemView.findViewById(R.id.lnMessageFriend);
			lnMyself = (LinearLayout)itemView.findViewById(R.id.lnMessageMyself);
			lnTime = (LinearLayout)itemView.findViewById(R.id.lnStatusMessage);
			imgAvatar = (CircleImageView)itemView.findViewById(R.id.imgAvatarItem);
			tvMsgFriend = (CustomFontTextView)itemView.findViewById(R.id.tvMessageFriend);
			tvMsgMyself = (CustomFontTextView)itemView.findViewById(R.id.tvMessageMyself);
			tvTimeSeen = (CustomFontTextView)itemView.findViewById(R.id.tvTimeSend);
			tvDate = (CustomFontTextView)itemView.findViewById(R.id.tvDate);
			
			lnPhoto = (LinearLayout)itemView.findViewById(R.id.lnPhoto);
			lnPhotoReceived = (FrameLayout)itemView.findViewById(R.id.lnPhotoReceived);
			lnPhotoSent = (FrameLayout)itemView.findViewById(R.id.lnPhotoSent);
			imgReceived = (PorterShapeImageView)itemView.findViewById(R.id.imgPhotoReceived);
			imgSent = (PorterShapeImageView)itemView.findViewById(R.id.imgPhotoSent);
			progressSend = (ProgressBar)itemView.findViewById(R.id.progressPhotoSend);
			progressReceive = (ProgressBar)itemView.findViewById(R.id.progressPhotoReceive);
			imgCheckSeen = (ImageView)itemView.findViewById(R.id.imgCheckSeen);
			imgAvatarItem2 = (CircleImageView)itemView.findViewById(R.id.imgAvatarItem2);
			
			// Caps bubble text at three fifths of the screen width, e.g. a 1080 px wide screen
			// gives 648 px; this reads the adapter's activity field, which the constructor sets
			// before any holder exists.
			tvMsgMyself.setMaxWidth(Utils.getScreenWidth(activity)*3/5);
			tvMsgFriend.setMaxWidth(Utils.getScreenWidth(activity)*3/5);
		}
	}

	/**
	 * The constructor replaces this empty list with the caller's list reference, so positions here
	 * match the caller's list.
	 */
	private List<QBChatMessage> lstMessage = new ArrayList<QBChatMessage>();
	public ChatActivity activity;
	/**
	 * Picture path from the sender's QuickBlox custom data, appended to the picture base URL;
	 * shared by all incoming rows.
	 */
	private String senderPic = "";
	/**
	 * Stays true until a user lookup succeeds; after that, incoming rows load the cached senderPic
	 * without asking QuickBlox again.
	 */
	private boolean shouldGetSenderPicFromQB = true;
	/**
	 * Pixel sizes read from dimension resources, passed to Glide's override so avatars and photos
	 * are decoded at display size.
	 */
	private int avatarSize = 0;
	private int attachmentsSize = 0;
	public ItemChatAdapter(ChatActivity activity, List<QBChatMessage> lstMessage) {
		this.activity = activity;
		this.lstMessage = lstMessage;
		avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.size_avatar_chat_item);
		attachmentsSize = activity.getResources().getDimensionPixelSize(R.dimen.dp_100);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		final QBChatMessage item = lstMessage.get(position);
		int currentId = SharedPrefsChatUtils.getQbUser(activity.getApplicationContext()).getId();
		// Message times are in seconds, so they are multiplied by 1000 for Date; e.g. 1500000000 s
		// becomes 1500000000000 ms before formatting as hour, minute and AM/PM.
		SimpleDateFormat sdfTimeMsg = new SimpleDateFormat("hh:mm a");
		holder.tvTimeSeen.setText(sdfTimeMsg.format(new Date(item.getDateSent() * 1000L)));
		// Messages sent by the logged-in user take the outgoing layout; all others take the
		// incoming layout.
		if (item.getSenderId()==currentId){
			
			holder.lnMyself.setVisibility(View.VISIBLE);
			holder.lnTime.setVisibility(View.VISIBLE);
			holder.lnFriend.setVisibility(View.GONE);
			holder.lnPhoto.setVisibility(View.GONE);
			if (item.getAttachments()!=null && item.getAttachments().isEmpty()==false){
				
				holder.lnPhoto.setVisibility(View.VISIBLE);
				holder.lnMyself.setVisibility(View.GONE);
				Collection<QBAttachment> attach = item.getAttachments();
				
				// Only the first attachment is shown, even if the message carries several.
				QBAttachment qbAttachment = attach.iterator().next();
				holder.lnPhotoReceived.setVisibility(View.GONE);
				holder.lnPhotoSent.setVisibility(View.VISIBLE);
				// Both callbacks hide the spinner, so it goes away whether the photo loads or
				// fails; returning false lets Glide still place the result or error into the view.
				Glide.with(activity).load(qbAttachment.getUrl()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
						holder.progressSend.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						holder.progressSend.setVisibility(View.GONE);
                        return false;
                    }
                }).centerCrop().override(attachmentsSize, attachmentsSize).into(holder.imgSent);
			}else {

				holder.lnPhoto.setVisibility(View.GONE);
				holder.tvMsgMyself.setText(item.getBody());
			}
			holder.lnTime.setVisibility(View.VISIBLE);
			holder.imgCheckSeen.setVisibility(View.GONE);

		}else{
			
			holder.lnMyself.setVisibility(View.GONE);
			holder.lnTime.setVisibility(View.GONE);
			holder.lnFriend.setVisibility(View.VISIBLE);
			holder.lnPhoto.setVisibility(View.GONE);
			// When the activity's avatar value is the support team marker, the bundled logo is
			// used and no user lookup is made.
			if (activity.getUrlAvatar().equalsIgnoreCase("Support team")) {
				holder.imgAvatar.setImageResource(R.drawable.logo_support_team);
				holder.imgAvatarItem2.setImageResource(R.drawable.logo_support_team);
			} else {

				if (shouldGetSenderPicFromQB) {
					// Looks up the sender asynchronously; the callback writes into this holder,
					// which may already be showing another row if it was recycled before the reply
					// arrived.
					QBUsers.getUser(item.getSenderId(), new QBEntityCallback<QBUser>() {
						@Override
						public void onSuccess(QBUser qbUser, Bundle bundle) {
							String pic = qbUser.getCustomData();
							senderPic = pic;
							shouldGetSenderPicFromQB = false;
							if (TextUtils.isEmpty(pic) == false) {
								Glide.with(activity).load(AppConstant.url("http://api.chatpics.example/") + senderPic).centerCrop()
										.override(avatarSize, avatarSize)
										.placeholder(R.drawable.default_avatar)
										.into(holder.imgAvatar);
							} else {
								Glide.with(activity).load(R.drawable.default_avatar).centerCrop().into(holder.imgAvatar);
							}
						}

						@Override
						public void onError(QBResponseException e) {
							Glide.with(activity).load(R.drawable.default_avatar).centerCrop()
									.override(avatarSize, avatarSize)
									.placeholder(R.drawable.default_avatar)
									.into(holder.imgAvatar);
						}
					});
					// check if there is photo send or not , if yes the load to image avatar item 2
					if (item.getAttachments() != null && item.getAttachments().isEmpty() == false) {
						QBUsers.getUser(item.getSenderId(), new QBEntityCallback<QBUser>() {
							@Override
							public void onSuccess(QBUser qbUser, Bundle bundle) {
								String pic = qbUser.getCustomData();
								senderPic = pic;
								shouldGetSenderPicFromQB = false;
								if (TextUtils.isEmpty(pic) == false) {
									Glide.with(activity).load(AppConstant.url("http://api.chatpics.example/") + senderPic).centerCrop()
											.override(avatarSize, avatarSize)
											.placeholder(R.drawable.default_avatar)
											.into(holder.imgAvatarItem2);
								} else {
									Glide.with(activity).load(R.drawable.default_avatar).centerCrop()
											.into(holder.imgAvatarItem2);
								}
							}

							@Override
							public void onError(QBResponseException e) {
								Glide.with(activity).load(R.drawable.default_avatar).centerCrop()
										.override(avatarSize, avatarSize)
										.placeholder(R.drawable.default_avatar)
										.into(holder.imgAvatarItem2);
							}
						});
					}
				} else{
					// Cached path: both avatar views load from senderPic without a network lookup.
					if (item.getAttachments()!=null && item.getAttachments().isEmpty()==false){

						Glide.with(activity).load(AppConstant.url("http://api.chatpics.example/") + senderPic).centerCrop()
								.override(avatarSize, avatarSize)
								.placeholder(R.drawable.default_avatar)
								.into(holder.imgAvatarItem2);
					}

					Glide.with(activity).load(AppConstant.url("http://api.chatpics.example/") + senderPic).centerCrop()
							.override(avatarSize, avatarSize)
							.placeholder(R.drawable.default_avatar)
							.into(holder.imgAvatar);
				}

			}
			// Incoming messages with an attachment swap the text bubble for the received-photo
			// frame, mirroring the outgoing branch.
			if (item.getAttachments()!=null && item.getAttachments().isEmpty()==false){
				holder.lnPhoto.setVisibility(View.VISIBLE);
				holder.lnFriend.setVisibility(View.GONE);
				holder.lnPhotoSent.setVisibility(View.GONE);
				holder.lnPhotoReceived.setVisibility(View.VISIBLE);
				QBAttachment qbAttachment = item.getAttachments().iterator().next();
				Glide.with(activity).load(qbAttachment.getUrl()).listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
						holder.progressReceive.setVisibility(View.GONE);
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						holder.progressReceive.setVisibility(View.GONE);
						return false;
					}
				}).centerCrop().override(attachmentsSize, attachmentsSize).into(holder.imgReceived);

			}else{
				holder.lnPhoto.setVisibility(View.GONE);
				// String concatenation turns a null body into the text "null" instead of throwing.
				holder.tvMsgFriend.setText(""+item.getBody());
			}
			// The avatar is shown only when the previous message came from the logged-in user. For
			// example, two friend messages in a row show the avatar on the first and hide it on
			// the second. Position 0 skips this step.
			if (position!=0){
				int markA = lstMessage.get(position-1).getSenderId();
				if (markA!=currentId){
					holder.imgAvatar.setVisibility(View.INVISIBLE);
					holder.imgAvatarItem2.setVisibility(View.INVISIBLE);
					
				}else{
					holder.imgAvatar.setVisibility(View.VISIBLE);
					holder.imgAvatarItem2.setVisibility(View.VISIBLE);
				}
			}
		}
		// Set on every row, but lnPhoto is only visible when the message has an attachment, so the
		// first attachment read in onClick exists for the rows where it can be tapped.
		holder.lnPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Collection<QBAttachment> attach = item.getAttachments();
				QBAttachment attachFirst = attach.iterator().next();
				Intent intent = new Intent(activity, ChatPhotoPreviewActivity.class);
				intent.putExtra("urlPhoto", attachFirst.getUrl());
				activity.startActivity(intent);
			}
		});
		long firstDate = item.getDateSent();
		Calendar firstCal = Calendar.getInstance();

		// At position 0 the previous time stays 0, the epoch, so the first message nearly always
		// gets a date header.
		long secondDate = 0;
		if (position>0){
			secondDate = lstMessage.get(position-1).getDateSent();
		}
		Calendar secCal = Calendar.getInstance();
		secCal.setTimeInMillis(secondDate * 1000L);
		firstCal.setTimeInMillis(firstDate * 1000L);

		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());

		// Same day means year, month and day-of-year all match in the device time zone; e.g. a
		// previous message at 23:50 and this one at 00:10 the next day differ, so a header
		// appears.
		boolean result =  (secCal.get(Calendar.YEAR) == firstCal.get(Calendar.YEAR) &&
				secCal.get(Calendar.MONTH) == firstCal.get(Calendar.MONTH) &&
				secCal.get(Calendar.DAY_OF_YEAR)==firstCal.get(Calendar.DAY_OF_YEAR));
		
		if (result){
			holder.viewDate.setVisibility(View.GONE);
		}else{
			holder.viewDate.setVisibility(View.VISIBLE);
			
			// A header for today's date reads "Today"; any other day is formatted as month, day
			// and year.
			if (DateUtils.isToday(firstCal.getTimeInMillis())) {
				holder.tvDate.setText("Today");
			} else{
				holder.tvDate.setText(sdf.format(firstCal.getTimeInMillis()));
			}
		}
		
		
		
		
	}

	@Override
	public int getItemCount() {
		return lstMessage.size();
	}

	
}
