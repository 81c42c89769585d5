/*
 * onCreate reads the extras, loads my QuickBlox user from preferences and my Firestore profile,
 * and then looks up the other user in QuickBlox. Only when that lookup succeeds does openRoom bind
 * the message list. Until then, sends are ignored. The room id is built from both chat logins with
 * the smaller first, so both sides open the same room. Each send writes the message, rewrites both
 * joinedRoom entries and pushes a notification through the app server, without waiting for any of
 * these steps to finish.
 */
package com.elnenor.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.gson.Gson;
import com.elnenor.pro.R;
import com.elnenor.pro.models.GetTokenDevicePost;
import com.elnenor.pro.models.SendPushNotificationChatPost;
import com.elnenor.pro.models.chat.Chat;
import com.elnenor.pro.models.chat.ChatHolder;
import com.elnenor.pro.models.chat.Conversation;
import com.elnenor.pro.models.chat.User;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.RetrofitIml;
import com.elnenor.pro.utils.chat.SharedPrefsChatUtils;
import com.elnenor.pro.utils.network.NetworkApi;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One-to-one chat. The inbox (requestCode 152) names the other user by "dialog": its chat login
 * as an int, or a QuickBlox dialog; contacts and chat pushes name it by "user_contact_id", its
 * QuickBlox id as a String. Messages are kept in Firestore rooms/{room}/messages, and each side
 * has users/{login}/joinedRoom/{other}_{login} with the last message and its unread count.
 */
public class ChatActivity extends AppCompatActivity {

    private RecyclerView rvChat;
    private EditText edtMessage;
    private String username;
    private String image;
    /**
     * Read from the extras. It decides whether going back first opens MainActivity.
     */
    private boolean isStartedFromTapOnNotification;
    private QBUser me;
    private QBUser opponent;
    /**
     * Loaded once in onCreate. Until it arrives, outgoing messages use my QuickBlox full name and
     * custom data as name and avatar.
     */
    private User myProfile;
    /**
     * Null until the other user is found. sendMessage checks it so that earlier sends are ignored.
     */
    private CollectionReference messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Bundle extras = getIntent().getExtras();
        int requestCode = extras.getInt("requestCode");
        username = extras.getString("username");
        image = extras.getString("image");
        isStartedFromTapOnNotification = extras.getBoolean("isStartedFromTapOnNotification");

        ((TextView) findViewById(R.id.tvNameChat)).setText(username);
        findViewById(R.id.imbBackChat).setOnClickListener(v -> onBackPressed());
        edtMessage = findViewById(R.id.edtMessageChat);
        findViewById(R.id.btnSendChat).setOnClickListener(v -> sendMessage());
        rvChat = findViewById(R.id.rvChat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Anchors the list at its end, so the newest message sits at the bottom.
        layoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(layoutManager);

        me = SharedPrefsChatUtils.getQbUser(this);
        FirebaseFirestore.getInstance().collection("users").document(me.getLogin()).get()
                .addOnSuccessListener(document -> myProfile = document.toObject(User.class));

        QBEntityCallback<QBUser> opponentFound = new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser user, Bundle bundle) {
                opponent = user;
                openRoom();
            }

            @Override
            public void onError(QBResponseException e) {
                Toast.makeText(ChatActivity.this, R.string.can_not_chat_with_user, Toast.LENGTH_SHORT).show();
            }
        };
        // Read as an Object, because the inbox may put either an int or a QBDialog under this key.
        Object dialog = extras.get("dialog");
        // Any other request code expects user_contact_id as a numeric String. A missing or
        // non-numeric value throws here.
        if (requestCode != 152) {
            QBUsers.getUser(Integer.parseInt(extras.getString("user_contact_id")), opponentFound);
        } else if (dialog instanceof QBDialog) {
            QBUsers.getUser(((QBDialog) dialog).getRecipientId(), opponentFound);
        } else {
            // An int login is turned into text for the lookup by login; for example, 42 becomes
            // "42".
            QBUsers.getUserByLogin(String.valueOf(dialog), opponentFound);
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification, the chat has no main screen under it to go back to.
        if (isStartedFromTapOnNotification) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    /**
     * The avatar of the other user, as the caller passed it.
     */
    public String getUrlAvatar() {
        return image;
    }

    private void openRoom() {
        // Both logins must be numeric, or parseInt throws.
        int myLogin = Integer.parseInt(me.getLogin());
        int opponentLogin = Integer.parseInt(opponent.getLogin());
        // Example: logins 42 and 17 give room "17_42" from either side.
        messages = FirebaseFirestore.getInstance().collection("rooms")
                .document(Math.min(myLogin, opponentLogin) + "_" + Math.max(myLogin, opponentLogin))
                .collection("messages");
        // Messages are ordered by ascending timestamp. The lifecycle owner starts and stops the
        // adapter's listener together with this activity.
        FirestoreRecyclerOptions<Chat> options = new FirestoreRecyclerOptions.Builder<Chat>()
                .setQuery(messages.orderBy("timestamp", Query.Direction.ASCENDING), Chat.class)
                .setLifecycleOwner(this)
                .build();
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.size_avatar_chat_item);
        rvChat.setAdapter(new FirestoreRecyclerAdapter<Chat, ChatHolder>(options) {
            @Override
            public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull ChatHolder holder, int position, @NonNull Chat model) {
                // The holder receives the other user's avatar and the previous message, which is
                // null for the first row.
                holder.bind(model, ChatActivity.this, position, image, avatarSize, position > 0 ? getItem(position - 1) : null);
            }

            @Override
            public void onDataChanged() {
                // Messages that arrive while the chat is open count as read.
                markRead();
                // Scrolls to the newest message after every change to the list.
                rvChat.scrollToPosition(getItemCount() - 1);
            }
        });
    }

    /**
     * Sets my unread count of this conversation back to 0, if I have the conversation.
     */
    private void markRead() {
        // My entry sits under my own login, with the id {opponent}_{me}.
        DocumentReference mine = joinedRoom(me.getLogin(), opponent.getLogin());
        mine.get().addOnSuccessListener(document -> {
            Conversation conversation = document.toObject(Conversation.class);
            // Writes only when the count is not 0, so a conversation that is already read costs no
            // write.
            if (conversation != null && conversation.getUnreadMessageCount() != 0) {
                mine.update("unreadMessageCount", 0);
            }
        });
    }

    private void sendMessage() {
        String text = edtMessage.getText().toString().trim();
        // Ignores sends made before openRoom has run, as well as empty or whitespace-only text.
        if (messages == null || TextUtils.isEmpty(text)) {
            return;
        }
        edtMessage.setText("");
        int myLogin = Integer.parseInt(me.getLogin());
        // The document id is the send time in milliseconds plus my login. For example, a send at
        // 1000 ms by login 42 gives "1000_42".
        messages.document(System.currentTimeMillis() + "_" + myLogin)
                .set(new Chat(myLogin, text, AppConstant.MESSAGE_TYPE.TEXT.getType()));

        // My own entry is overwritten with unread 0 and with the other user's name and avatar as
        // passed in the extras.
        joinedRoom(me.getLogin(), opponent.getLogin())
                .set(conversation(opponent.getLogin(), username, image, text, 0));
        String myName = myProfile != null ? myProfile.getName() : me.getFullName();
        String myAvatar = myProfile != null ? myProfile.getAvatar() : me.getCustomData();
        DocumentReference theirs = joinedRoom(opponent.getLogin(), me.getLogin());
        // The other user's count is read and then rewritten one higher. A missing entry gives 1,
        // and an entry at 3 gives 4.
        theirs.get().addOnSuccessListener(document -> {
            Conversation old = document.toObject(Conversation.class);
            int unread = old == null ? 1 : old.getUnreadMessageCount() + 1;
            theirs.set(conversation(me.getLogin(), myName, myAvatar, text, unread));
        });
        // Started without waiting for the Firestore writes above.
        notifyOpponent(myName, myAvatar, text);
    }

    /**
     * Pushes the message to the other user's device, found by its QuickBlox id; the push carries my
     * QuickBlox id, which a tap on it opens this chat by.
     */
    private void notifyOpponent(String myName, String myAvatar, String text) {
        NetworkApi api = RetrofitIml.getRetrofit().create(NetworkApi.class);
        // Asks the server for the other user's device token by QuickBlox id, authorised with my
        // stored token.
        GetTokenDevicePost post = new GetTokenDevicePost(OauthUtil.getToken(this), opponent.getId());
        api.getTokenDeviceByQbId(json(post)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The push's own reply has no device token, so it ends here.
                    JSONObject result = new JSONObject(response.body().string()).optJSONObject("ResultSet");
                    // A reply without ResultSet or token_device sends no push.
                    if (result != null && result.has("token_device")) {
                        SendPushNotificationChatPost push = new SendPushNotificationChatPost(result.getString("token_device"), myName, text, me.getId(), myAvatar);
                        api.sendPushNotificationChat(json(push)).enqueue(this);
                    }
                } catch (Exception e) {
                    // A missing body or unreadable JSON is only logged. The message itself is
                    // already stored in Firestore.
                    e.printStackTrace();
                }
            }

            // Network failures of either call are dropped with no retry and no message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private static RequestBody json(Object post) {
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(post));
    }

    /**
     * The owner's entry for the conversation with the other user.
     */
    private DocumentReference joinedRoom(String ownerLogin, String otherLogin) {
        // Example: owner 42 talking with 17 gives users/42/joinedRoom/17_42.
        return FirebaseFirestore.getInstance().collection("users").document(ownerLogin)
                .collection("joinedRoom").document(otherLogin + "_" + ownerLogin);
    }

    /**
     * senderLogin must be numeric, because it is stored as the int sender id.
     */
    private Conversation conversation(String senderLogin, String fullname, String avatar, String lastMessage, int unread) {
        Conversation conversation = new Conversation();
        conversation.setSenderId(Integer.parseInt(senderLogin));
        conversation.setSenderFullname(fullname);
        conversation.setSenderAvatar(avatar);
        conversation.setLastMessageContent(lastMessage);
        conversation.setUnreadMessageCount(unread);
        return conversation;
    }
}
