package com.elnenor.pro.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnenor.pro.AppTest;
import com.elnenor.pro.R;
import com.elnenor.pro.dialogs.InviteIncomingDialog;
import com.elnenor.pro.fragments.Nav.InboxFragment;
import com.elnenor.pro.models.chat.Chat;
import com.elnenor.pro.models.chat.Conversation;
import com.elnenor.pro.ui.view.container.AuthActivity;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;
import com.elnenor.pro.utils.chat.SharedPrefsChatUtils;
import com.elnenor.pro.utils.chat.qb.QbDialogsHolder;
import com.elnenor.pro.utils.firebase.MyFirebaseMessagingService;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.RemoteMessage;
import com.quickblox.chat.model.QBDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat, inbox and pushes from the sign-in. The chat service holds an account
 * for each of the server's users. The other side of a chat is Binh (user 2), whose writes are made
 * here as his app makes them, or Chi (user 3), signed in here after Anna. Firestore keeps its data
 * for the whole run, so each test clears what it reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ChatTest extends AppTest {
    /**
     * One application context for the whole class: the one whose chat preferences and
     * notifications the app uses.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /**
     * The main screen signs the chat user in with the server's chat account and creates
     * its Firestore user; signed in again, it logs in to chat with the saved user at once.
     */
    @Test
    public void theMainScreenSignsTheChatUserInAndCreatesItsFirestoreUser() {
        String password = AppConstant.QB_PASSWORD;
        // QB_PASSWORD is static and shared by every test in the run, so it is restored in finally.
        AppConstant.QB_PASSWORD = ""; // a freshly started app: CH0001 hands out the password after the sign-in
        try {
            signsInToChat();
        } finally {
            AppConstant.QB_PASSWORD = password;
        }
    }

    private void signsInToChat() {
        main = signInAs("anna@elnenor.test");
        // The saved password changes only when the chat account comes from the server, so this
        // wait shows the sign-in used it.
        waitFor(() -> "standin-chat".equals(SharedPrefsChatUtils.getQbUser(app).getPassword()));
        // 100001 is Anna's chat id, the one her pushes carry in
        // aChatFromAClientsRowReachesTheirPhoneAndInbox.
        assertEquals(Integer.valueOf(100001), SharedPrefsChatUtils.getQbUser(app).getId());
        // Anna is Firestore user 1.
        waitFor(() -> document("users/1").get().getResult().exists());

        // Only a login with the saved user loads the dialogs (a failed one logs in again and loads none).
        QbDialogsHolder.getInstance().addQbDialogToList(new QBDialog("stale", "", new ArrayList<>()));
        main = signInAs("anna@elnenor.test");
        waitFor(() -> QbDialogsHolder.getInstance().getDialogList().isEmpty());
        assertEquals(Integer.valueOf(100001), SharedPrefsChatUtils.getQbUser(app).getId());
    }

    /** The inbox lists the conversation with its unread count; opening it reads it; a photo opens in the preview. */
    @Test
    public void inboxShowsUnreadCountsAndOpensTheChat() {
        // Removes Anna's conversation that an earlier test may have left in Chi's inbox, so only
        // Binh's row shows.
        document("users/3/joinedRoom/1_3").delete();
        main = signInAs("chi@elnenor.test");
        // Binh's room with Chi gets two unread messages, which the badge must show as "2".
        binhWrites("3", "uploads/cut.png", AppConstant.MESSAGE_TYPE.PHOTO.getType(), 2);
        RecyclerView rooms = openInbox().getView().findViewById(R.id.rvDialogInbox);
        waitFor(() -> rooms.getChildCount() == 1);
        assertEquals("Binh Le", text(rooms.getChildAt(0), R.id.tvNameDialog));
        assertEquals("2", text(rooms.getChildAt(0), R.id.tvUnreadMesseage));

        click(rooms.getChildAt(0).findViewById(R.id.lnItemInbox));
        ChatActivity chat = startNext(ChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.rvChat);
        waitFor(() -> messages.getChildCount() == 1);
        // Opening the chat resets the unread count, which hides the badge in the still-open inbox.
        waitFor(() -> rooms.getChildAt(0).findViewById(R.id.tvUnreadMesseage).getVisibility() == View.GONE);

        click(messages.getChildAt(0).findViewById(R.id.lnPhoto));
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The photo's relative path is resolved against the app server through AppConstant.url.
        assertEquals(AppConstant.url("http://api.appserver.example/uploads/cut.png"), preview.getStringExtra("urlPhoto"));
    }

    /** A conversation deleted from the inbox is gone. */
    @Test
    public void deletingAConversationRemovesIt() {
        // Removes the conversation with Chi that aChatFromAClientsRowReachesTheirPhoneAndInbox
        // leaves, so Binh's row is the only one.
        document("users/1/joinedRoom/3_1").delete();
        main = signInAs("anna@elnenor.test");
        document("users/1/joinedRoom/2_1").set(binhsConversation("Bye", 1));
        RecyclerView rooms = openInbox().getView().findViewById(R.id.rvDialogInbox);
        waitFor(() -> rooms.getChildCount() == 1);
        click(rooms.getChildAt(0).findViewById(R.id.imgBtnDetele));
        // The delete button only asks. The deletion happens on OK.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvbtnOK));
        waitFor(() -> rooms.getChildCount() == 0);
        // The deletion reaches Firestore, not only the list.
        assertFalse(document("users/1/joinedRoom/2_1").get().getResult().exists());
    }

    /**
     * Anna opens the chat from her client Chi's row and writes twice; Chi's phone
     * gets the pushes and her inbox the conversation; the push opens the chat with its history, and
     * her answer reaches Anna.
     */
    @Test
    public void aChatFromAClientsRowReachesTheirPhoneAndInbox() throws Exception {
        // Removes Binh's conversation left in Chi's inbox by inboxShowsUnreadCounts, so Chi later
        // sees only Anna's.
        document("users/3/joinedRoom/2_3").delete();
        // Chi signs in with device token chi-phone, which is where the server addresses her
        // pushes.
        post("U0001", "", ",\"username\":\"chi@elnenor.test\",\"password\":\"secret12\",\"token_device\":\"chi-phone\"");
        post("CT0012", token("anna@elnenor.test"), ",\"qb_id\":\"100003\""); // Anna found Chi by search (ClientsTest)
        main = signInAs("anna@elnenor.test");
        waitFor(() -> main.findViewById(R.id.tabs) != null);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        waitFor(() -> main.findViewById(R.id.rvClientsContact) != null);
        RecyclerView clients = main.findViewById(R.id.rvClientsContact);
        waitFor(() -> clients.getChildCount() == 1);
        click(clients.getChildAt(0).findViewById(R.id.imvChat));
        ChatActivity chat = startNext(ChatActivity.class);
        waitFor(() -> ((RecyclerView) chat.findViewById(R.id.rvChat)).getAdapter() != null);
        send(chat, "Hello Chi");
        // Waiting after each send fixes the order, so the second push is index 1.
        waitFor(() -> server.pushesTo("chi-phone").size() == 1);
        send(chat, "Free at 5?");
        waitFor(() -> server.pushesTo("chi-phone").size() == 2);
        Map<String, String> push = server.pushesTo("chi-phone").get(1);
        // The push carries Anna's chat id, 100001, as its id.
        assertEquals(List.of("Anna Pham", "Free at 5?", "100001"), List.of(push.get("title"), push.get("body"), push.get("id")));

        main = signInAs("chi@elnenor.test");
        RecyclerView rooms = openInbox().getView().findViewById(R.id.rvDialogInbox);
        waitFor(() -> rooms.getChildCount() == 1);
        assertEquals("Anna Pham", text(rooms.getChildAt(0), R.id.tvNameDialog));
        assertEquals("2", text(rooms.getChildAt(0), R.id.tvUnreadMesseage));

        // Chi opens the chat the way tapping the push's notification would.
        ChatActivity chis = Robolectric.buildActivity(ChatActivity.class, tappedNotification(new RemoteMessage("server", push))).setup().get();
        RecyclerView messages = chis.findViewById(R.id.rvChat);
        waitFor(() -> messages.getChildCount() == 2);
        assertEquals("Hello Chi", text(messages.getChildAt(0), R.id.tvMessageFriend));
        send(chis, "Yes, see you");
        waitFor(() -> messages.getChildCount() == 3);
        waitFor(() -> "Yes, see you".equals(document("users/1/joinedRoom/3_1").get().getResult().toObject(Conversation.class).getLastMessageContent()));
        Conversation annas = document("users/1/joinedRoom/3_1").get().getResult().toObject(Conversation.class);
        // Chi's reply leaves Anna one unread message, with Chi (user 3) as the sender.
        assertEquals(1, annas.getUnreadMessageCount());
        assertEquals(3, annas.getSenderId());
    }

    /** A booking push opens that booking. */
    @Test
    public void aBookingPushOpensTheBooking() {
        main = signInAs("anna@elnenor.test");
        Intent tap = tappedNotification(push("booking", "501", "New booking"));
        // A booking push's notification starts DetailBookingActivity directly.
        assertEquals(DetailBookingActivity.class.getName(), tap.getComponent().getClassName());
        DetailBookingActivity booking = Robolectric.buildActivity(DetailBookingActivity.class, tap).setup().get();
        waitFor(() -> "Mai Tran".equals(text(booking.getWindow().getDecorView(), R.id.tvDetailName)));

        // Tapped in the tray, where the push system shows it, it opens the main screen, not a chat.
        Intent trayTap = new Intent(app, AuthActivity.class).putExtra("type", "booking").putExtra("id", "501");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, trayTap).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two quick messages while the chat is open leave the newer one as the inbox's last message, read. */
    @Test
    public void quickMessagesWhileTheChatIsOpenLeaveTheNewestInTheInbox() {
        document("users/1/joinedRoom/3_1").delete();
        document("users/1/joinedRoom/2_1").set(binhsConversation("Thanks for today", 1));
        main = signInAs("anna@elnenor.test");
        RecyclerView rooms = openInbox().getView().findViewById(R.id.rvDialogInbox);
        waitFor(() -> rooms.getChildCount() == 1);
        click(rooms.getChildAt(0).findViewById(R.id.lnItemInbox));
        startNext(ChatActivity.class);
        waitFor(() -> rooms.getChildAt(0).findViewById(R.id.tvUnreadMesseage).getVisibility() == View.GONE);

        // Both messages are sent back to back. Each reads Anna's stored count, then writes it plus
        // one.
        binhSends("Ha, thanks!");
        binhSends("See you Friday at 3");
        // With the chat open, the badge must stay hidden through both messages, not just the
        // first.
        waitFor(() -> "See you Friday at 3".equals(text(rooms.getChildAt(0), R.id.tvLastMessage))
                && rooms.getChildAt(0).findViewById(R.id.tvUnreadMesseage).getVisibility() == View.GONE);
    }

    /** Pushes delivered back to back each keep their own notification, which opens its own booking. */
    @Test
    public void pushesDeliveredTogetherKeepTheirOwnNotifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> before = shadowOf(manager).getAllNotifications();
        // Bookings 501 to 512 inclusive: 12 pushes.
        for (int booking = 501; booking <= 512; booking++) {
            Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push("booking", String.valueOf(booking), "New booking"));
        }
        List<Notification> shown = new ArrayList<>(shadowOf(manager).getAllNotifications());
        shown.removeAll(before);
        Set<Long> opened = new HashSet<>();
        for (Notification notification : shown) {
            // A notification without the extra counts as 0.
            opened.add(shadowOf(notification.contentIntent).getSavedIntent().getLongExtra("ID_DETAIL_BOOKING", 0));
        }
        assertEquals(12, shown.size());
        // Twelve distinct ids from twelve notifications: no two notifications open the same
        // booking.
        assertEquals(12, opened.size());
    }

    /** A salon's invitation shows while the app is in front; accepting it joins the salon. */
    @Test
    public void anInvitationAcceptedJoinsTheSalon() throws Exception {
        // Binh invites Anna by email before she signs in.
        post("invite/request", token("binh@elnenor.test"), ",\"email\":\"anna@elnenor.test\"");
        main = signInAs("anna@elnenor.test");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push("createInvite", "10", "Lotus Hair"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InviteIncomingDialog);
        Dialog invitation = ShadowDialog.getLatestDialog();
        assertEquals("Lotus Hair", text(invitation.findViewById(R.id.tvSalonName), R.id.tvSalonName));

        click(invitation.findViewById(R.id.btnYes));
        waitFor(() -> !invitation.isShowing());
        assertTrue(AppSharedPrefs.isUserJoinedSalon(app));
        // Accepting reaches the server: the salon's professional list now has two entries.
        assertEquals(2, post("salon/listProfessional", token("binh@elnenor.test"), "").getJSONArray("ResultSet").length());
    }

    /** Two pushes for one salon, both in the tray while the app is in the background, open with their own extras. */
    @Test
    public void salonPushesInTheTrayOpenWithTheirOwnExtras() {
        // An empty process list makes the app look like it is in the background, so the pushes go
        // to the tray.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        Intent invited = tappedNotification(push("createInvite", "10", "Lotus Hair"));
        Intent removed = tappedNotification(push("deleteInvite", "10", "Lotus Hair"));
        assertTrue(invited.getBooleanExtra(MyFirebaseMessagingService.EXTRA_INCOMING_INVITATION, false));
        assertTrue(removed.getBooleanExtra(MyFirebaseMessagingService.EXTRA_SALON_REJECTED_PRO_JOIN_REQUEST, false));
    }

    // ---- the app

    private Fragment openInbox() {
        // Navigation is driven directly. executePendingTransactions commits the fragment swap at
        // once, so findFragmentById can see it.
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_inbox));
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment inbox = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(inbox instanceof InboxFragment);
        return inbox;
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edtMessageChat)).setText(text);
        click(chat.findViewById(R.id.btnSendChat));
    }

    private <T extends Activity> T startNext(Class<T> cls) {
        // The type is checked before building, so a wrong screen fails here rather than later.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Hands the push to the app's service and returns what tapping its notification starts. */
    private Intent tappedNotification(RemoteMessage push) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> before = shadowOf(manager).getAllNotifications();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push);
        List<Notification> shown = new ArrayList<>(shadowOf(manager).getAllNotifications());
        shown.removeAll(before); // the tray is not kept in order
        assertEquals(1, shown.size());
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    private static RemoteMessage push(String type, String id, String title) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("id", id);
        data.put("title", title);
        data.put("body", title);
        data.put("image", "");
        return new RemoteMessage("server", data);
    }

    // ---- what Binh's app and the salon owner do meanwhile

    /** Binh's message to the user of that login, as his chat screen writes it, with the unread count. */
    private static void binhWrites(String login, String content, int type, int unread) {
        // A room id is the lower id, an underscore, then the higher id. With login "3" it is
        // "2_3", and with "1" it is "1_2".
        String room = Math.min(2, Integer.parseInt(login)) + "_" + Math.max(2, Integer.parseInt(login));
        // The nanoTime prefix keeps message ids unique and in send order within the run. "_2"
        // marks Binh as the sender.
        document("rooms/" + room + "/messages/" + System.nanoTime() + "_2").set(new Chat(2, content, type));
        // The joined-room key puts the sender first: "2_" followed by the receiver's id.
        document("users/" + login + "/joinedRoom/2_" + login).set(binhsConversation(content, unread));
    }

    /** Binh's message to Anna, as his chat screen sends it: the message, then Anna's conversation with one more unread. */
    private static void binhSends(String content) {
        document("rooms/1_2/messages/" + System.nanoTime() + "_2").set(new Chat(2, content, AppConstant.MESSAGE_TYPE.TEXT.getType()));
        DocumentReference annas = document("users/1/joinedRoom/2_1");
        // The read and the write are two separate steps. Whichever set lands last decides the
        // stored count.
        annas.get().addOnSuccessListener(old -> annas.set(binhsConversation(content,
                old.toObject(Conversation.class).getUnreadMessageCount() + 1)));
    }

    private static Conversation binhsConversation(String lastMessage, int unread) {
        Conversation conversation = new Conversation();
        conversation.setSenderId(2);
        conversation.setSenderFullname("Binh Le");
        conversation.setLastMessageContent(lastMessage);
        conversation.setUnreadMessageCount(unread);
        return conversation;
    }

    private static DocumentReference document(String path) {
        String[] parts = path.split("/");
        // Segments alternate collection and document, so a path needs an even count. For example,
        // "users/1/joinedRoom/2_1" resolves users/1, then joinedRoom/2_1. An odd count throws
        // ArrayIndexOutOfBoundsException.
        DocumentReference document = FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]);
        for (int i = 2; i < parts.length; i += 2) {
            document = document.collection(parts[i]).document(parts[i + 1]);
        }
        return document;
    }
}
