/*
 * Shows the chat rooms the current user has joined as a live Firestore-backed list, newest last
 * message first. onCreate builds the presenter, onCreateView hides the host's top-right buttons
 * and prepares the RecyclerView, and onViewCreated attaches the adapter built by newAdapter. Each
 * row holder is bound with this fragment, so rows can call back into startChat and deleteDialog.
 */
package com.elnenor.pro.fragments.Nav;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.DialogInbox.InboxPresenter;
import com.elnenor.pro.models.chat.Conversation;
import com.elnenor.pro.models.chat.ConversationHolder;
import com.elnenor.pro.utils.DividerItemDecoration;
import com.elnenor.pro.utils.SimpleCallBackResponse;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.chat.SharedPrefsChatUtils;

public class InboxFragment extends Fragment {

    /**
     * Set to 200, not Activity.RESULT_OK, which is -1.
     */
    public static final int RESULT_OK = 200;
    static {
        FirebaseFirestore.setLoggingEnabled(true);
    }

    private RecyclerView rvDialog;

    public boolean isActivityForeground = true;
    /**
     * Static, so every onCreate replaces it and deleteDialog uses the presenter of the most
     * recently created instance.
     */
    private static InboxPresenter presenter;

    private ImageButton img1, img2, img3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new InboxPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_inbox, container, false);

        // The three top-right buttons of the activity from Utils.getTopActivity are hidden while
        // this screen is shown.
        img1 = Utils.getTopActivity(this).findViewById(R.id.imbTopRight);
        img2 = Utils.getTopActivity(this).findViewById(R.id.imbTopRight2);
        img3 = Utils.getTopActivity(this).findViewById(R.id.imbTopRight3);

        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);

        rvDialog = (RecyclerView) rootView.findViewById(R.id.rvDialogInbox);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvDialog.setLayoutManager(layoutManager);
        rvDialog.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapFirebaseHistoryToAdapter();
    }

    protected RecyclerView.Adapter newAdapter(){
        // The login is parsed to an int and turned back into a string, so a login of "0042"
        // addresses document "42"; a non-numeric login throws NumberFormatException.
        int userId = Integer.parseInt(SharedPrefsChatUtils.getQbUser(getContext()).getLogin());
        CollectionReference conversationCollection = FirebaseFirestore.getInstance().collection("users").document(String.valueOf(userId)).collection("joinedRoom");
        Query sChatQuery = conversationCollection.orderBy("lastMessageTimestamp", Query.Direction.DESCENDING);
        FirestoreRecyclerOptions<Conversation> options = new FirestoreRecyclerOptions.Builder<Conversation>()
                .setQuery(sChatQuery, Conversation.class)
                .setLifecycleOwner(this)
                .build();

        return new FirestoreRecyclerAdapter<Conversation, ConversationHolder>(options) {
            @Override
            public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ConversationHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.list_row_dialog_inbox, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull ConversationHolder holder, int position, @NonNull Conversation model) {
                // Passes the fragment so the holder can reach startChat and deleteDialog.
                holder.bind(model, InboxFragment.this);
            }

            @Override
            public void onDataChanged() {
            }
        };
    }

    public void adapFirebaseHistoryToAdapter() {
        RecyclerView.Adapter adapter = newAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Inserts scroll to the first inserted row. Because the order is descending, new
                // rooms arrive at the top.
                rvDialog.smoothScrollToPosition(positionStart);
            }
        });

        rvDialog.setAdapter(adapter);
    }

    /**
     * The request code 152 is not handled here, because onActivityResult only calls super.
     */
    public void startChat(Intent i) {
        startActivityForResult(i, 152);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delegates to the static presenter, which reports the outcome through cb.
     */
    public void deleteDialog(String id,  SimpleCallBackResponse cb) {
        presenter.deleteDialog(id, cb);
    }
}
