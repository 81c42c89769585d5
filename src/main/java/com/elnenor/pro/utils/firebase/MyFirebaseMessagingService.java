/*
 * Receives Firebase Cloud Messaging pushes and turns the data payload into an Android
 * notification, a change to stored app state, or an EventBus event. onMessageReceived reads title,
 * body, vibody, id, image and type from the data map. When an id is present it hands them to
 * BigPictureNotification, whose handle method branches on type. Booking and chat pushes open a
 * detail or chat screen; salon pushes update AppSharedPrefs flags and then notify when the app is
 * in the background or post an event when it is not. Every PendingIntent takes a fresh request
 * code from the shared REQUEST_CODES counter.
 */
package com.elnenor.pro.utils.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.ChatActivity;
import com.elnenor.pro.activities.DetailBookingActivity;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.models.events.CreateSalonRequestApprovedEvent;
import com.elnenor.pro.models.events.InvitationEvent;
import com.elnenor.pro.models.events.SalonAcceptJoinRequestOfProEvent;
import com.elnenor.pro.models.events.SalonRejectedJoinRequestOfProEvent;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;
import com.elnenor.pro.utils.NotificationHelper;
import com.elnenor.pro.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Values of the payload's type field compared with equals, so their case must match exactly,
     * unlike the salon types, which are checked with equalsIgnoreCase.
     */
    public static final String CHAT_MESSAGE_TYPE = "chat";
    public static final String BOOKING_MESSAGE_TYPE = "booking";

    /**
     * Extra keys placed on the MainActivity intents built for background salon pushes; each of
     * those three branches also sets exactly one of the three boolean markers below to true.
     */
    public static final String EXTRA_SALON_ID = "extra_salon_id";
    public static final String EXTRA_SALON_NAME = "extra_salon_name";
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_SALON_AVATAR = "extra_salon_avatar";
    public static final String EXTRA_INCOMING_INVITATION = "extra_incoming_invitation";
    public static final String EXTRA_SALON_REJECTED_PRO_JOIN_REQUEST = "extra_salon_rejected_pro";
    public static final String EXTRA_SALON_ACCEPT_PRO_JOIN_REQUEST = "extra_salon_accept_pro";
    /**
     * Seeded from the current time truncated to int, so the first code can be negative;
     * incrementAndGet then yields a new value for each PendingIntent made in this process.
     */
    private static final AtomicInteger REQUEST_CODES = new AtomicInteger((int) System.currentTimeMillis());

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "onMessageReceived: " + remoteMessage);
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (!remoteMessage.getData().isEmpty()) {
            // Logging only; the same fields are read again below whether or not the map is empty.
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            Log.d(TAG, "Message data title: " + remoteMessage.getData().get("title"));
            Log.d(TAG, "Message data body: " + remoteMessage.getData().get("body"));
            Log.d(TAG, "Message data id: " + remoteMessage.getData().get("id"));
            Log.d(TAG, "Message data image: " + remoteMessage.getData().get("image"));
            Log.d(TAG, "Message data type: " + remoteMessage.getData().get("type"));

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // A notification payload is only logged; nothing below uses its title or body.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            Log.d(TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());
        }

        // The data map returns null for missing keys, so title, body, image and type may all be
        // null here.
        String title = remoteMessage.getData().get("title");
        String body = remoteMessage.getData().get("body");
        String vibody = "";
        // vibody stays an empty string when the push lacks that key, so a user whose language
        // selects vibody then gets empty text.
        if (remoteMessage.getData().containsKey("vibody")) {
            vibody = remoteMessage.getData().get("vibody");
        }
        String id = remoteMessage.getData().get("id");
        String image = remoteMessage.getData().get("image");
        String type = remoteMessage.getData().get("type");

        // Pushes without an id are dropped without any notification, even when they carry a title
        // and body.
        if (id != null) {
            sendNotification(title, body, vibody, id, image, type);
        }
    }

    private void sendNotification(String title, String messageBody, String messageBodyVi, String id, String avatar, String type) {

        // Any exception from building or handling, for example a null type or a non-numeric
        // booking id, is caught and printed, so that push yields no notification instead of
        // crashing the service.
        try {
            Log.d(TAG, "sendNotification image: " + avatar);
            Log.d(TAG, "sendNotification id: " + id);
            Log.d(TAG, "sendNotification type: " + type);
            BigPictureNotification bb = new BigPictureNotification(getBaseContext(), title, messageBodyVi, messageBody, avatar,
                    id, type);
            bb.handle();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Non-static inner class holding one push's fields; it calls the enclosing service's
     * getBaseContext, getApplicationContext and getResources directly.
     */
    public class BigPictureNotification {
        private String title;
        private String message;
        private String imageUrl;
        private String id;
        private String type;
        private String vibody;

        /**
         * Base context of the service, used only to construct each NotificationHelper.
         */
        private Context mContext;

        /**
         * Parameter order is title, vibody, then message, so the Vietnamese body comes before the
         * default one, matching how sendNotification passes them.
         */
        public BigPictureNotification(Context context, String title, String vibody,
                                      String message, String imageUrl,
                                      String id, String type) {
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
            this.id = id;
            this.type = type;
            this.vibody = vibody;
        }

        /**
         * Matches type against each known value in turn; a type matching none does nothing, and a
         * null type throws on the first equals before any branch runs.
         */
        private void handle(){
            if (type.equals(BOOKING_MESSAGE_TYPE)){
                // The booking id must parse as a long: "42" becomes 42L, while "abc" throws
                // NumberFormatException, which the catch in sendNotification absorbs.
                long Id = Long.parseLong(id);

                Intent intentNotif = new Intent(MyFirebaseMessagingService.this.getBaseContext(), DetailBookingActivity.class);
                intentNotif.putExtra("ID_DETAIL_BOOKING", Id);
                // CLEAR_TOP closes the activities above an existing DetailBookingActivity in the
                // task when it is opened.
                intentNotif.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Each push takes the next request code (counted from the start time), so a later
                // push does not reuse this PendingIntent with its old extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this.getBaseContext(), REQUEST_CODES.incrementAndGet(), intentNotif,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                // Booking and chat pushes show the title and default body unchanged and never use
                // vibody.
                NotificationHelper notificationHelper = new NotificationHelper(mContext);
                notificationHelper.createNotification(title, message, pendingIntent);

            }else if (type.equals(CHAT_MESSAGE_TYPE)){
                Intent intentNotif = new Intent(MyFirebaseMessagingService.this.getBaseContext(), ChatActivity.class);
                intentNotif.putExtra("requestCode", 150);
                // For chat pushes the id travels as the contact id, the image as the avatar and
                // the title as the user name.
                intentNotif.putExtra("user_contact_id", id);
                intentNotif.putExtra("image", imageUrl);
                intentNotif.putExtra("username", title);
                intentNotif.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // FLAG_ONE_SHOT lets this PendingIntent fire only once, and FLAG_IMMUTABLE keeps
                // its extras from being changed by whoever sends it.
                PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this.getBaseContext(), REQUEST_CODES.incrementAndGet(), intentNotif,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                NotificationHelper notificationHelper = new NotificationHelper(mContext);
                notificationHelper.createNotification(title, message, pendingIntent);
            }else if (type.equalsIgnoreCase("createInvite")){
                // The local message shadows the field: when the stored app language equals
                // AppConstant.LANGUAGE.VI it takes vibody, otherwise the field's default-language
                // body.
                String message = AppSharedPrefs.getAppLanguage(getApplicationContext()).equal(AppConstant.LANGUAGE.VI)
                        ? vibody
                        : this.message;
                // In the background the user gets a tappable notification titled with the app
                // name; otherwise no notification is shown and an InvitationEvent carrying the
                // same four values is posted instead.
                if (Utils.isAppIsInBackground(getApplicationContext())){
                    Intent intentNotif = new Intent(getBaseContext(), MainActivity.class);
                    intentNotif.putExtra(EXTRA_SALON_NAME, title);
                    intentNotif.putExtra(EXTRA_SALON_ID, id);
                    intentNotif.putExtra(EXTRA_MESSAGE, message);
                    intentNotif.putExtra(EXTRA_SALON_AVATAR, imageUrl);
                    // Marks the intent as an incoming invitation; the salon name, id, chosen text
                    // and avatar travel with it.
                    intentNotif.putExtra(EXTRA_INCOMING_INVITATION, true);
                    intentNotif.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), REQUEST_CODES.incrementAndGet(), intentNotif, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    NotificationHelper notificationHelper = new NotificationHelper(mContext);
                    notificationHelper.createNotification(getResources().getString(R.string.app_name),
                            message,
                            pendingIntent);
                }else {
                    InvitationEvent event = new InvitationEvent(title, id, message, imageUrl);
                    EventBus.getDefault().post(event);
                }
            }else if (type.equalsIgnoreCase("acceptInvite")){
                String message = AppSharedPrefs.getAppLanguage(getApplicationContext()).equal(AppConstant.LANGUAGE.VI)
                        ? vibody
                        : this.message;
                // The joined flag is stored before the background check, so it is set whether or
                // not a notification is shown.
                AppSharedPrefs.setUserJoinedSalon(true, getApplicationContext());

                if (Utils.isAppIsInBackground(getApplicationContext())){
                    Intent intentNotif = new Intent(getBaseContext(), MainActivity.class);
                    intentNotif.putExtra(EXTRA_SALON_NAME, title);
                    intentNotif.putExtra(EXTRA_SALON_ID, id);
                    intentNotif.putExtra(EXTRA_MESSAGE, message);
                    intentNotif.putExtra(EXTRA_SALON_AVATAR, imageUrl);
                    // Accept marker, which tells this intent apart from the invitation and
                    // rejection intents that carry the same other extras.
                    intentNotif.putExtra(EXTRA_SALON_ACCEPT_PRO_JOIN_REQUEST, true);
                    intentNotif.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), REQUEST_CODES.incrementAndGet(), intentNotif, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    NotificationHelper notificationHelper = new NotificationHelper(mContext);
                    notificationHelper.createNotification(getResources().getString(R.string.app_name),
                            message,
                            pendingIntent);
                }else {
                    SalonAcceptJoinRequestOfProEvent event = new SalonAcceptJoinRequestOfProEvent(title, id, message, imageUrl);
                    EventBus.getDefault().post(event);
                }
            }else if (type.equalsIgnoreCase("rejectInvite") ||
                    type.equalsIgnoreCase("salonDeleted") || type.equalsIgnoreCase("deleteInvite")){
                // Rejection, salon deletion and invitation deletion share this path, with the same
                // language rule for the text.
                String message = AppSharedPrefs.getAppLanguage(getApplicationContext()).equal(AppConstant.LANGUAGE.VI)
                        ? vibody
                        : this.message;
                // Both the joined and pending-request flags are cleared before the background
                // check, so they change even when only an event is posted.
                AppSharedPrefs.setUserJoinedSalon(false, getApplicationContext());
                AppSharedPrefs.setIsRequestPending(false, getApplicationContext());

                if (Utils.isAppIsInBackground(getApplicationContext())){
                    Intent intentNotif = new Intent(getBaseContext(), MainActivity.class);
                    intentNotif.putExtra(EXTRA_SALON_NAME, title);
                    intentNotif.putExtra(EXTRA_SALON_ID, id);
                    intentNotif.putExtra(EXTRA_MESSAGE, message);
                    intentNotif.putExtra(EXTRA_SALON_AVATAR, imageUrl);
                    // Rejection marker, set for all three types that reach this branch.
                    intentNotif.putExtra(EXTRA_SALON_REJECTED_PRO_JOIN_REQUEST, true);
                    intentNotif.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), REQUEST_CODES.incrementAndGet(), intentNotif, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    NotificationHelper notificationHelper = new NotificationHelper(mContext);
                    notificationHelper.createNotification(getResources().getString(R.string.app_name),
                            message,
                            pendingIntent);
                }else {
                    // In the foreground the event is posted with the same title, id, text and
                    // avatar the intent would have carried.
                    SalonRejectedJoinRequestOfProEvent event = new SalonRejectedJoinRequestOfProEvent(title, id, message, imageUrl);
                    EventBus.getDefault().post(event);
                }
            }else if (type.equalsIgnoreCase("salonApproved")){
                // Unlike the branches above, the non-Vietnamese text here is the push title rather
                // than its body.
                String message = AppSharedPrefs.getAppLanguage(getApplicationContext()).equal(AppConstant.LANGUAGE.VI)
                        ? vibody
                        : this.title;
                // Three flags are stored before anything is shown: joined salon false,
                // create-account pending false and salon owner true.
                AppSharedPrefs.setUserJoinedSalon(false, getApplicationContext());
                AppSharedPrefs.setCreateAccountPending(false, getApplicationContext());
                AppSharedPrefs.setUserAsSalonOwner(true, getApplicationContext());

                // This intent carries no extras, and the notification is shown regardless of app
                // state.
                Intent intentNotif = new Intent(getBaseContext(), MainActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), REQUEST_CODES.incrementAndGet(), intentNotif, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                NotificationHelper notificationHelper = new NotificationHelper(mContext);
                notificationHelper.createNotification(getResources().getString(R.string.app_name),
                        message,
                        pendingIntent);

                // The event is posted after the notification, so both are produced on every push
                // of this type.
                CreateSalonRequestApprovedEvent event = new CreateSalonRequestApprovedEvent();
                EventBus.getDefault().post(event);
            }else if (type.equalsIgnoreCase("incomingInvite") ||
                    type.equalsIgnoreCase("proAcceptedInvitation") ||
                    type.equalsIgnoreCase("proLeaveSalon")){
                // These three types only notify: no stored flag changes and no event, with the
                // text chosen by the same rule as salonApproved, falling back to the title.
                String message = AppSharedPrefs.getAppLanguage(getApplicationContext()).equal(AppConstant.LANGUAGE.VI)
                        ? vibody
                        : this.title;
                // The notification simply opens MainActivity with no extras.
                Intent intentNotif = new Intent(getBaseContext(), MainActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), REQUEST_CODES.incrementAndGet(), intentNotif, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                NotificationHelper notificationHelper = new NotificationHelper(mContext);
                notificationHelper.createNotification(getResources().getString(R.string.app_name),
                        message,
                        pendingIntent);
            }
        }
    }


    /**
     * Create and show a big-text notification.
     *
     * @param context       context used to build the notification
     * @param message       notification text
     * @param title         notification title
     * @param pendingIntent intent used to start activity when notification is tapped
     */
    private void showNotificationMessage(Context context, String message, String title, PendingIntent pendingIntent) {
        // The same resource serves as the small icon and, decoded to a bitmap, as the large icon.
        int icon = R.drawable.ic_notification;

        // The cast applies before %, so the id is the low 32 bits of the current time as a signed
        // int; a negative value stays negative, for example -5 % Integer.MAX_VALUE is -5. Calls in
        // different milliseconds within about 49 days therefore get different ids.
        int mNotificationId = (int) System.currentTimeMillis() % Integer.MAX_VALUE;
        NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle();
        // BigTextStyle shows the whole message when the notification is expanded, with the app
        // name as the expanded title.
        inboxStyle.bigText(message);
        inboxStyle.setBigContentTitle(context.getString(R.string.app_name));

        Notification notification;

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // setWhen(0) sets the timestamp to the epoch, setAutoCancel removes the notification once
        // tapped, and the sound and vibration are the defaults.
        notification = mBuilder.setSmallIcon(icon).setTicker(context.getString(R.string.app_name)).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setStyle(inboxStyle)
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentText(message)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Because each call uses a new id, this adds a notification instead of replacing an
        // earlier one.
        notificationManager.notify(mNotificationId, notification);
    }

}
