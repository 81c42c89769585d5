/*
 * Holds the full client contact list for ClientsContactFragment: refreshData fetches it through
 * ClientIml, and setData copies the rows into the shown list, the saved list that searches filter,
 * and the PersonDataProvider. Every data change builds a new ClientsContactAdapter; after a fetch
 * the fragment rebuilds the RecyclerView with setView, and after a search or removal it swaps
 * adapters with updateAdapter. The fragment reads the adapter back through getAdapter, so the new
 * instance is stored before either call.
 */
package com.elnenor.pro.fragments.Main.clients;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.elnenor.pro.adapters.ClientsContactAdapter;
import com.elnenor.pro.fragments.Main.presenter.ClientIml;
import com.elnenor.pro.listeners.CallbackListContact;
import com.elnenor.pro.models.ListContactResponse;
import com.elnenor.pro.models.PersonDataProvider;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;

public class ClientsContactPresenter {
    public static final String TAG = "Client";
    private ClientsContactFragment fragment;
    private ClientIml clientIml;
    private Dialog waitingDialog;
    /**
     * Rows currently shown; the provider is built over this list in the constructor.
     */
    private ArrayList<ListContactResponse.ListResult> listContacts;
    /**
     * Last fetched rows; doSearch always filters this list, so widening a query brings rows back.
     */
    private ArrayList<ListContactResponse.ListResult> listContactsSave;
    private PersonDataProvider personDataProvider;
    private ClientsContactAdapter adapter;

    public ClientsContactPresenter(ClientsContactFragment fr) {
        fragment = fr;
        clientIml = new ClientIml();
        waitingDialog = Utils.getWaitingDialog(fr.getActivity());
        listContacts = new ArrayList<>();
        listContactsSave = new ArrayList<>();
        personDataProvider = new PersonDataProvider(listContacts);
        adapter = new ClientsContactAdapter(personDataProvider, fr);


    }

    public Context getContext() {
        return fragment.getContext();
    }

    /**
     * The success, failure and empty paths stop the swipe refresh indicator, and do nothing once the
     * view is gone; expiry leaves it spinning.
     */
    public void refreshData() {
        Log.d(TAG, "refreshData: Client Contact ");
        clientIml.getListContact(getContext(), new CallbackListContact() {
            @Override
            public void onSuccess(ArrayList<ListContactResponse.ListResult> contactResponseList) {
                Log.d(TAG, "onSuccess: C Client Contact");
                if (fragment.getView() == null) {
                    return;
                }
                // setData runs before the dialog and spinner are stopped, so the rebuilt list is
                // in place when they go.
                setData(contactResponseList);
                waitingDialog.dismiss();
                fragment.getSwipeRefesh().setRefreshing(false);
            }

            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "onFailure:  Client Contact");
                e.printStackTrace();
                if (fragment.getView() == null) {
                    return;
                }
                waitingDialog.dismiss();
                fragment.getSwipeRefesh().setRefreshing(false);
            }

            @Override
            public void onLoginExpied() {
                Log.d(TAG, "onLoginExpired:  Client Contact ");
                // No view check here, unlike the other paths; sign-in navigation runs before the
                // dialog is dismissed.
                Utils.backToSignIn(fragment.getActivity());
                waitingDialog.dismiss();
            }

            @Override
            public void onEmpty() {
                Log.d(TAG, "onEmpty: Client Contact ");
                if (fragment.getView() == null) {
                    return;
                }
                // An empty reply clears the list rather than keeping stale rows.
                setData(new ArrayList<ListContactResponse.ListResult>());
                waitingDialog.dismiss();
                fragment.getSwipeRefesh().setRefreshing(false);
            }

        });
    }

    /**
     * Calls setView without a view check; both callers check getView first.
     */
    private void setData(ArrayList<ListContactResponse.ListResult> data) {
        listContacts.clear();
        listContacts.addAll(data);
        listContactsSave.clear();
        listContactsSave.addAll(data);
        personDataProvider.clear();
        personDataProvider.addAll(data);
        adapter = new ClientsContactAdapter(personDataProvider, fragment);
        fragment.setView();
    }

    /**
     * Only the provider loses the row; listContactsSave still holds it, so a search before the
     * next fetch can show it again.
     */
    public void removeAt(int position) {
        personDataProvider.remove(position);
        adapter = new ClientsContactAdapter(personDataProvider, fragment);
        fragment.updateAdapter();
    }

    /**
     * Restores by refetching rather than from listContactsSave; this dismiss runs at once, before
     * the reply arrives.
     */
    public void resetData() {
        refreshData();
        waitingDialog.dismiss();
    }

    /**
     * Case-insensitive substring match on username: query "ro" keeps "rover" and "BROOK" but not
     * "red"; an empty query keeps every saved row.
     */
    public void doSearch(String name) {
        ArrayList<ListContactResponse.ListResult> usersTemp = new ArrayList<>();
        Log.v("afterTextChanged", "size " + listContactsSave.size());
        for (int i = 0; i < listContactsSave.size(); i++) {
            if (listContactsSave.get(i).getUsername().toUpperCase().contains(name.toUpperCase())) {
                usersTemp.add(listContactsSave.get(i));
            }
        }
        listContacts.clear();
        listContacts.addAll(usersTemp);
        personDataProvider.clear();
        personDataProvider.addAll(listContacts);
        adapter = new ClientsContactAdapter(personDataProvider, fragment);
        fragment.updateAdapter();
    }

    public ArrayList<ListContactResponse.ListResult> getListContactsSave() {
        return listContactsSave;
    }

    /**
     * Swaps the reference only; nothing is redrawn, and the next setData refills whichever list
     * this holds.
     */
    public void setListContactsSave(ArrayList<ListContactResponse.ListResult> listContactsSave) {
        this.listContactsSave = listContactsSave;
    }

    public ArrayList<ListContactResponse.ListResult> getListContacts() {
        return listContacts;
    }

    public void setListContacts(ArrayList<ListContactResponse.ListResult> listContacts) {
        this.listContacts = listContacts;
    }

    public PersonDataProvider getPersonDataProvider() {
        return personDataProvider;
    }

    public void setPersonDataProvider(PersonDataProvider personDataProvider) {
        this.personDataProvider = personDataProvider;
    }

    /**
     * A new adapter is built on every data change, so callers must read this again after each one.
     */
    public ClientsContactAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ClientsContactAdapter adapter) {
        this.adapter = adapter;
    }
}
