/*
 * Holds the favourite-clients list for ClientsFavoriteFragment: it fetches all contacts through
 * ClientIml, keeps those whose is_like is "1", and builds a ClientsFavoriteAdapter over a
 * PersonDataProvider. listContactsSave is the full fetched set that searches filter, while
 * listContacts holds what is shown. Each data change makes a new adapter instance rather than
 * notifying the old one, and then asks the fragment to redraw, so the fragment must read
 * getAdapter afresh.
 */
package com.elnenor.pro.fragments.Main.clients;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.elnenor.pro.adapters.ClientsFavoriteAdapter;
import com.elnenor.pro.fragments.Main.presenter.ClientIml;
import com.elnenor.pro.listeners.CallbackListContact;
import com.elnenor.pro.models.ListContactResponse;
import com.elnenor.pro.models.PersonDataProvider;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;

public class ClientFavoritePresenter {
    public static final String TAG = "Client";
    private ClientsFavoriteFragment fragment;
    private ClientIml clientIml;
    private Dialog waitingDialog;
    /**
     * Rows currently shown; the provider is built over this list in the constructor.
     */
    ArrayList<ListContactResponse.ListResult> listContacts;
    /**
     * Last fetched favourites; doSearch always filters this list, so a narrower query followed by
     * a wider one still finds every match.
     */
    ArrayList<ListContactResponse.ListResult> listContactsSave;
    PersonDataProvider personDataProvider;
    ClientsFavoriteAdapter adapter;

    public ClientFavoritePresenter(ClientsFavoriteFragment fr) {
        fragment = fr;
        clientIml = new ClientIml();
        waitingDialog = Utils.getWaitingDialog(fr.getActivity());
        listContacts = new ArrayList<>();
        listContactsSave = new ArrayList<>();
        personDataProvider = new PersonDataProvider(listContacts);
        adapter = new ClientsFavoriteAdapter(personDataProvider, fr);


    }

    public Context getContext() {
        return fragment.getContext();
    }

    public void refreshData() {
        Log.d(TAG, "refreshData Client Favourite: ");
        clientIml.getListContact(getContext(), new CallbackListContact() {
            @Override
            public void onSuccess(ArrayList<ListContactResponse.ListResult> contactResponseList) {
                Log.d(TAG, "onSuccess: Client Favourite ");
                ArrayList<ListContactResponse.ListResult> save = new ArrayList<>();
                for (int i = 0; i < contactResponseList.size(); i++) {
                    // Exact string match: is_like values "1", "0", "1" keep the first and third
                    // contacts.
                    if (contactResponseList.get(i).getIs_like().equals("1")) {
                        save.add(contactResponseList.get(i));
                    }
                }
                setData(save);
                waitingDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "onFailure: Client Favourite");
                e.printStackTrace();
                waitingDialog.dismiss();
            }

            @Override
            public void onLoginExpied() {
                Log.d(TAG, "onLoginExpired: Client Favourite");
                waitingDialog.dismiss();
                Utils.backToSignIn(fragment.getActivity());
            }

            @Override
            public void onEmpty() {
                Log.d(TAG, "onEmpty: Client Favourite");
                waitingDialog.dismiss();
                // An empty reply clears the list instead of leaving stale favourites on screen.
                setData(new ArrayList<ListContactResponse.ListResult>());
            }

        });
    }

    /**
     * Refills the shown list, the saved list and the provider with the same rows, and makes a new
     * adapter even when the view is gone, so a later setView picks it up.
     */
    private void setData(ArrayList<ListContactResponse.ListResult> data) {
        listContacts.clear();
        listContacts.addAll(data);
        listContactsSave.clear();
        listContactsSave.addAll(data);
        personDataProvider.clear();
        personDataProvider.addAll(data);
        adapter = new ClientsFavoriteAdapter(personDataProvider, fragment);
        if (fragment.getView() != null) {
            fragment.setView();
        }
    }

    /**
     * Only the provider loses the row; listContactsSave keeps it until the next refresh, and
     * searches start from that list.
     */
    public void removeAt(int position) {
        personDataProvider.remove(position);
        adapter = new ClientsFavoriteAdapter(personDataProvider, fragment);
        fragment.setView();
    }

    /**
     * Unlike setData and doSearch, replaces the provider with a new one over listContacts instead
     * of refilling it, so a provider fetched earlier through getPersonDataProvider no longer
     * matches the view.
     */
    public void resetData() {
        listContacts.clear();
        listContacts.addAll(listContactsSave);
        personDataProvider = new PersonDataProvider(listContacts);

        adapter = new ClientsFavoriteAdapter(personDataProvider, fragment);
        fragment.setView();
    }

    /**
     * Case-insensitive substring match on username over the saved list: query "an" keeps "bANk"
     * and "Pantry"; an empty query keeps every saved row.
     */
    public void doSearch(String charSequence) {
        ArrayList<ListContactResponse.ListResult> usersTemp = new ArrayList<>();
        for (int i = 0; i < listContactsSave.size(); i++) {
            if (listContactsSave.get(i).getUsername().toUpperCase().contains(charSequence.toUpperCase())) {
                usersTemp.add(listContactsSave.get(i));
            }
        }
        listContacts.clear();
        listContacts.addAll(usersTemp);
        personDataProvider.clear();
        personDataProvider.addAll(listContacts);
        adapter = new ClientsFavoriteAdapter(personDataProvider, fragment);
        fragment.updateAdapter();
    }

    public ArrayList<ListContactResponse.ListResult> getListContactsSave() {
        return listContactsSave;
    }

    /**
     * Swaps the reference only; nothing is redrawn until the next setData, search or reset.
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
    public ClientsFavoriteAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ClientsFavoriteAdapter adapter) {
        this.adapter = adapter;
    }
}
