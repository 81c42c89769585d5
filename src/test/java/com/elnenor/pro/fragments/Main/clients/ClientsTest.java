/*
 * Drives the Clients tab of MainActivity's dashboard: contacts are added through
 * AddContactActivity, both from a phone-contacts ContentProvider declared here and from a server
 * search, then chatted with, starred, deleted and refreshed. signIn runs before each test,
 * registering the provider and setting main and token. Checks compare names drawn in the list's
 * RecyclerView with the list the server returns through route CT0002, read by this class's own
 * post over HttpURLConnection. AddContactActivity's result is passed back by returnToMain using
 * the intent saved in addIntent, so startAddContact must run before it.
 */
package com.elnenor.pro.fragments.Main.clients;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnenor.pro.AppTest;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.AddContactActivity;
import com.elnenor.pro.activities.ChatActivity;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.utils.OauthUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard's Clients tab, signed in as the seeded pro, against the server stand-in;
 * the phone's contacts come from a contacts provider filled here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ClientsTest extends AppTest {
    private String token;
    private MainActivity main;
    /**
     * The request intent of the last startAddContact call; returnToMain needs it to pair the
     * result with its request.
     */
    private Intent addIntent;

    /** The phone's contacts as the contacts provider gives them: a name and a number per row. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Returning true reports the provider as ready to serve queries.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns and gets the same two rows
            // for any uri, selection or sort. addRow throws IllegalArgumentException unless the
            // projection has exactly two columns, name first.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : new String[][]{{"Zoe Phone", "0999000111"}, {"Yan Phone", "0999000222"}}) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The type and write methods do nothing: no type, no inserted uri, no rows changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void signIn() {
        // Registers PhoneContacts under ContactsContract.AUTHORITY before signing in, so the app's
        // contacts queries reach it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        main = signInAs("anna@elnenor.test");
        token = OauthUtil.getToken(main);
    }

    /** One client from the phone's contacts, one found by name; a name nobody has shows the empty state. */
    @Test
    public void addClientsFromPhoneAndSearch() throws Exception {
        // Imports the first phone contact, then searches: "Nobody" must show the empty view and
        // "nam" exactly one result, which is added. The server then holds two contacts, the
        // imported one and the found one.
        openClients();
        AddContactActivity add = startAddContact();
        RecyclerView rvImport = add.findViewById(R.id.rvImportContact);
        // Rows are picked by their shown name, not by position, so list order does not matter.
        click(row(rvImport, R.id.tv_name_contact, "Zoe Phone").findViewById(R.id.item));
        click(add.findViewById(R.id.btnImportContact));
        returnToMain(add);
        waitFor(() -> shownNames().contains("Zoe Phone"));

        add = startAddContact();
        ((EditText) add.findViewById(R.id.edtSearchContact)).setText("Nobody");
        click(add.findViewById(R.id.btnSearchContact));
        TextView empty = add.findViewById(R.id.tvEmptySearch);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        ((EditText) add.findViewById(R.id.edtSearchContact)).setText("nam");
        click(add.findViewById(R.id.btnSearchContact));
        RecyclerView rvSearch = add.findViewById(R.id.rvSearchContact);
        waitFor(() -> rvSearch.getChildCount() == 1);
        click(rvSearch.getChildAt(0).findViewById(R.id.layout_item));
        returnToMain(add);
        waitFor(() -> shownNames().contains("Nam Vu"));
        assertEquals(2, serverContacts().length());
    }

    /**
     * A client's chat button opens the chat with them; starring a client puts it under
     * Favorites; swiping a row open and deleting it removes it here and on the server.
     */
    @Test
    public void starAndDeleteClients() throws Exception {
        // Two contacts are put on the server through route CT0012, each given by qb_id; the test
        // expects 200101 to be listed as Mai Tran and the chat it opens to carry that id.
        post("CT0012", "{\"token\":\"" + token + "\",\"qb_id\":\"200101\"}");
        post("CT0012", "{\"token\":\"" + token + "\",\"qb_id\":\"200102\"}");
        openClients();
        waitFor(() -> shownNames().size() == 2);
        click(row(contacts(), R.id.tvName, "Mai Tran").findViewById(R.id.imvChat));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("200101", chat.getStringExtra("user_contact_id"));
        // Starring is checked on the server: the contact list must come back containing is_like
        // "1".
        click(row(contacts(), R.id.tvName, "Mai Tran").findViewById(R.id.imvStartLayout));
        waitFor(() -> serverContacts().toString().contains("\"is_like\":\"1\""));

        // ll_right switches to the favourites list and ll_left back to all clients.
        click(main.findViewById(R.id.ll_right));
        waitFor(() -> names(main.findViewById(R.id.rvClientsFavorite)).equals(List.of("Mai Tran")));

        click(main.findViewById(R.id.ll_left));
        waitFor(() -> shownNames().size() == 2);
        // The delete button lives in the panel that swiping reveals; the alert's OK must then
        // remove the row on screen and on the server.
        View delete = swipeOpen(row(contacts(), R.id.tvName, "Nam Vu")).findViewById(R.id.tvBtnDetele);
        click(delete);
        click(latestAlert().findViewById(R.id.tvBtnOKArlet));
        waitFor(() -> shownNames().equals(List.of("Mai Tran")));
        assertEquals(1, serverContacts().length());
    }

    /** Anna has no clients: pulling the empty list to refresh ends with the spinner stopped. */
    @Test
    public void refreshingAnEmptyListStopsTheSpinner() throws Exception {
        // The second pull is followed by leaving for customer support before the reply; the
        // onEmpty count rising shows that reply was handled after the screen was gone, and the
        // test passes if that happens without an error.
        openClients();
        // The RecyclerView's direct parent is the SwipeRefreshLayout.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) contacts().getParent();
        // what the layout does when a pull is released: it spins and asks its listener to refresh
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Spinning is set by hand first, so the stop being waited for is a real change of state.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitFor(() -> !pull.isRefreshing());

        // pulled again, then off to another screen before the reply: the reply is dropped
        long replies = emptyReplies();
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        main.getNavigationView().getMenu().performIdentifierAction(R.id.nav_customer_support, 0);
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> emptyReplies() > replies);
    }

    /** How many empty contact lists the app was handed: the presenter logs each one. */
    private static long emptyReplies() {
        // ShadowLog keeps every entry of the current test, so this count only grows and is
        // meaningful only against an earlier value.
        return ShadowLog.getLogsForTag(ClientsContactPresenter.TAG).stream().filter(log -> log.msg.startsWith("onEmpty")).count();
    }

    private void openClients() {
        // Tab index 2 of the dashboard's tabs is Clients; the list id appears only once that tab's
        // view exists.
        waitFor(() -> main.findViewById(R.id.tabs) != null);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        waitFor(() -> main.findViewById(R.id.rvClientsContact) != null);
    }

    private AddContactActivity startAddContact() {
        // The top-right button starts AddContactActivity for a result, and the activity is then
        // built from that very intent.
        click(main.findViewById(R.id.imbTopRight));
        addIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddContactActivity.class, addIntent).setup().get();
    }

    /** Hands the finished AddContactActivity's result to the main screen, as the system does. */
    private void returnToMain(AddContactActivity add) {
        // Waits for AddContactActivity to finish, then passes its result code and data to the main
        // screen as the answer to addIntent.
        waitFor(add::isFinishing);
        ShadowActivity result = shadowOf(add);
        shadowOf(main).receiveResult(addIntent, result.getResultCode(), result.getResultIntent());
    }

    /** Drags the row from its right end to its left, and returns it once the drag has shown its delete panel. */
    private static View swipeOpen(View row) {
        // Touches at mid-height and moves right to left in four events 20 ms apart: for a 1000 px
        // row the x values are 995 (down), 940, 500 and 5 (up). The main looper is then idled so
        // the row settles, and the delete panel must lie within the row's width.
        int y = row.getHeight() / 2;
        long time = SystemClock.uptimeMillis();
        int[] xs = {row.getWidth() - 5, row.getWidth() - 60, row.getWidth() / 2, 5};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            row.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, action, xs[i], y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        View panel = row.findViewById(R.id.lnRight_delete);
        assertTrue("delete panel not shown", panel.getLeft() < row.getWidth() && panel.getRight() <= row.getWidth());
        return row;
    }

    private RecyclerView contacts() {
        return main.findViewById(R.id.rvClientsContact);
    }

    private List<String> shownNames() {
        return names(contacts());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads tvName of each laid-out child, not of every adapter item; a null list gives an
        // empty list.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /** The shown row of the list whose text view of that id reads the text. */
    private static View row(RecyclerView list, int textId, String text) {
        // Returns the first shown row whose view of that id reads exactly the text, or fails the
        // test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(textId)).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private JSONArray serverContacts() {
        try {
            // Asks for page 1 with up to 100 contacts; any non-zero responseCd is treated as an
            // empty list.
            JSONObject reply = post("CT0002", "{\"token\":\"" + token + "\",\"page\":1,\"pageSize\":100}");
            return reply.getInt("responseCd") == 0 ? reply.getJSONArray("ResultSet") : new JSONArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JSONObject post(String path, String json) throws Exception {
        // setDoOutput makes the request a POST; the JSON goes out as UTF-8 and the reply is parsed
        // as JSON, which must carry responseCd or the test fails showing the reply. Unlike the
        // three-argument post from AppTest, this one takes the whole JSON body.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(reply.toString(), reply.has("responseCd"));
            return reply;
        }
    }
}
