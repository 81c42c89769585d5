/*
 * Loads the email, SMS and push notification settings from the server, passes each one to the
 * settings fragment, and sends an update only when submitted values differ from what was loaded.
 * getPush shows a waiting dialog and asks the client for the settings. Each returned item is
 * stored by its type and handed to the fragment. A checkAndUpdate call compares the new data with
 * the stored item for that type, sends it through updatePush when it differs, and then clears the
 * stored item.
 */
package com.elnenor.pro.fragments.Setting.SettingPresenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.Nav.SettingsFragment;
import com.elnenor.pro.fragments.Setting.SettingsClient.SettingClientIml;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnGetPushNotificationsListener;
import com.elnenor.pro.models.NotificationResponse;
import com.elnenor.pro.models.UpdatePush;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SettingPresenter {

	public static final String TAG = "SettingPresenter";


	private SettingsFragment mFragment;
	private SettingClientIml client;
	/**
	 * These hold the last loaded setting for each type. Each is null until getPush succeeds for
	 * that type, and is null again after an update for that type has been sent.
	 */
	private NotificationResponse email, push, sms;
	/**
	 * The dialog is built once per presenter from the fragment's activity and reused for every
	 * fetch.
	 */
	private Dialog waitingDialog;
	private Boolean checkPush = false;


	 public SettingPresenter(SettingsFragment  fr){
		 mFragment = fr;
		 client = SettingClientIml.getInstance(fr.getActivity());
		 waitingDialog = Utils.getWaitingDialog(fr.getActivity());
	 }

	public Context getContext() {
		return mFragment.getContext();
	}

	public Activity getActivity() {
		return mFragment.getActivity();
	}


	public void refreshData() {
		getPush();
	}

	public void getPush() {
		waitingDialog.show();
		client.getPush(new OnGetPushNotificationsListener() {
			@Override
			public void onSuccess(ArrayList<NotificationResponse> ret) {
				// Type values other than 0, 1 and 2 match no case and are skipped. A later item of
				// the same type replaces the one stored before it.
				for (NotificationResponse nt : ret) {
					// type: 0 = email, 1 = SMS, 2 = push notification
					switch (nt.getType()) {
						case 0:
							email = nt;
							mFragment.getEmail(nt);
							break;
						case 1:
							sms = nt;
							mFragment.getSMS(nt);
							break;
						case 2:
							push = nt;
							mFragment.getNoti(nt);
							break;
					}

				}
				waitingDialog.dismiss();
				// setListener runs only after the loaded values have reached the fragment, and it
				// also runs on failure, so it is called in both cases.
				mFragment.setListener();
			}

			@Override
			public void onFailure(Exception e) {
				waitingDialog.dismiss();
				e.printStackTrace();
				mFragment.setListener();

			}
		});
	}

	public void checkAndUpdateEmailNotification(UpdatePush data) {
		if (checkDataChanged(email, data)) {
			updatePush(data);
			// Clearing the stored value means the next check for this type counts as changed, so
			// identical data would be sent again.
			email = null;
		}
		waitingDialog.dismiss();
	}

	public void checkAndUpdateSMSNotification(UpdatePush data) {

		if (checkDataChanged(sms, data)) {
			updatePush(data);
			sms = null;
		}
		waitingDialog.dismiss();
	}

	public void checkAndUpdatePushNotification(UpdatePush data) {

		if (checkDataChanged(push, data)) {
			updatePush(data);
			push = null;
		}
	}

	public void updatePush(UpdatePush data) {
		try {
			JSONObject ob = new JSONObject();
			ob.put("token", data.getToken());
			ob.put("type", data.getType());
			ob.put("is_notification", data.getIsNotification());
			ob.put("is_notification_booking", data.getIsNotificationBooking());
			ob.put("is_notification_user_chat", data.getIsNotificationChat());
			ob.put("is_notification_user_review", data.getIsNotificationReview());
			// The reply only shows a snackbar. The stored email, SMS and push fields are not
			// reloaded here.
			client.updatePush(ob.toString(), new OnCallApiListener() {
				@Override
				public void onSuccess() {
					Utils.showSnack(mFragment.getResources().getString(R.string.update_successfully), mFragment.getView());

				}

				@Override
				public void onFailure(Exception e) {
					// A reply that lands after the user has left the screen shows nothing.
					if (mFragment.isAdded()) {
						Utils.showSnack(mFragment.getResources().getString(R.string.update_failed), mFragment.getView());
					}
					e.printStackTrace();
				}

				@Override
				public void onTokenExpired() {
					Utils.backToSignIn(mFragment.getActivity());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * A type that never arrived (for example after a failed fetch), or that was sent since the
	 * fetch, counts as changed. Returns true as soon as any single field differs.
	 */
	private boolean checkDataChanged(NotificationResponse received, UpdatePush send) {
		// Example: if the stored value and the new data share the same type and flags except the
		// booking flag, the second comparison is true and the update is sent.
		return received == null || received.getIsnotification() != send.getIsNotification() ||
				received.getIsnotification_booking() != send.getIsNotificationBooking() ||
				received.getIsnotification_chat() != send.getIsNotificationChat() ||
				received.getIsnotification_review() != send.getIsNotificationReview() ||
				(received.getType() != send.getType());
	}
}
