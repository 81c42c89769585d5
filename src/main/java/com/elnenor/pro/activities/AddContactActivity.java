/*
 * Screen with two lists: the phone's contacts and server search results. The phone's contacts are
 * read once in onCreate into phoneContacts and shown by ImportContactAdapter, which tracks the
 * chosen positions. Search results are shown by SearchContactAdapter. The import button maps the
 * chosen positions back to phoneContacts and posts them through ClientIml. The search button sends
 * the trimmed text as a search. Both server calls react the same way to trouble: a connection
 * dialog on failure, and a return to sign-in on an expired login.
 */
package com.elnenor.pro.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.ImportContactAdapter;
import com.elnenor.pro.adapters.SearchContactAdapter;
import com.elnenor.pro.fragments.Main.presenter.ClientIml;
import com.elnenor.pro.listeners.CallbackAddContact;
import com.elnenor.pro.listeners.CallbackListSearchContact;
import com.elnenor.pro.models.SearchContactResponse;
import com.elnenor.pro.models.UserContact;
import com.elnenor.pro.models.UserContactProvider;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds clients: the rows picked from the phone's contacts are sent together (CT0001) and the
 * activity ends with RESULT_OK; a user found by name is handed back by SearchContactAdapter with
 * result 6666, and the caller adds that one.
 */
public class AddContactActivity extends AppCompatActivity {
    private ClientIml clientIml = new ClientIml();
    /**
     * Filled before importAdapter is built. The adapter's positions index into this list, so it
     * must keep its order afterwards.
     */
    private ArrayList<UserContact> phoneContacts = new ArrayList<>();
    private ImportContactAdapter importAdapter;
    private RecyclerView rvSearch;
    private TextView tvEmpty;
    private EditText edtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        edtSearch = (EditText) findViewById(R.id.edtSearchContact);
        tvEmpty = (TextView) findViewById(R.id.tvEmptySearch);
        rvSearch = (RecyclerView) findViewById(R.id.rvSearchContact);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView rvImport = (RecyclerView) findViewById(R.id.rvImportContact);
        rvImport.setLayoutManager(new LinearLayoutManager(this));
        // Must run before the adapter is created, because the provider wraps this same list.
        readPhoneContacts();
        importAdapter = new ImportContactAdapter(this, new UserContactProvider(phoneContacts), this);
        rvImport.setAdapter(importAdapter);
        findViewById(R.id.btnSearchContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(edtSearch.getText().toString().trim());
            }
        });
        findViewById(R.id.btnImportContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importChosen();
            }
        });
    }

    /**
     * One UserContact per phone number in the phone's contacts, named by its contact's display
     * name.
     */
    private void readPhoneContacts() {
        // Reads Phone data rows, so a contact with two numbers gives two entries. Column 0 is the
        // display name and column 1 the number, matching the projection order.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // The resolver may return null. The import list is then empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            phoneContacts.add(new UserContact(cursor.getString(0), cursor.getString(1), "", ""));
        }
        cursor.close();
    }

    private void importChosen() {
        ArrayList<UserContact> chosen = new ArrayList<>();
        // The positions come from the adapter over this same list, so they index phoneContacts
        // directly.
        for (int position : importAdapter.getListChoosed()) {
            chosen.add(phoneContacts.get(position));
        }
        // With nothing chosen, no request is sent and the screen stays open.
        if (chosen.isEmpty()) {
            return;
        }
        clientIml.addContact(this, chosen, new CallbackAddContact() {
            @Override
            public void onSuccess(List<Integer> IntArray) {
                // The returned id list is not used. The caller learns of success only through
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure() {
                Utils.notificationDialog(getString(R.string.mes_cannot_connect_to_server), AddContactActivity.this);
            }

            @Override
            public void onLoginExpied() {
                Utils.backToSignIn(AddContactActivity.this);
            }
        });
    }

    private void search(String name) {
        // Only page 1 is requested from this screen.
        clientIml.getListSearchContact(this, name, 1, new CallbackListSearchContact() {
            @Override
            public void onSuccess(SearchContactResponse response) {
                showResults(response.getResultSet());
            }

            @Override
            public void onEmpty() {
                // An empty list replaces any earlier results and shows the empty label.
                showResults(new ArrayList<SearchContactResponse.ResultSearch>());
            }

            @Override
            public void onFailure(Exception e) {
                Utils.notificationDialog(getString(R.string.mes_cannot_connect_to_server), AddContactActivity.this);
            }

            @Override
            public void onLoginExpied() {
                Utils.backToSignIn(AddContactActivity.this);
            }
        });
    }

    private void showResults(List<SearchContactResponse.ResultSearch> results) {
        // Each search builds a new adapter, so results replace the previous ones instead of being
        // appended.
        rvSearch.setAdapter(new SearchContactAdapter(results, this));
        tvEmpty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
