/*
 * Keeps contacts in a LinkedHashMap from contact to a shown flag and mirrors the shown ones into
 * addedItems. buildAddedItems rebuilds that list and sorts it by upper-cased first name after
 * every change. remove hides the contact at a sorted position, insertAfter reveals a hidden one by
 * walking map insertion order, and getItems exposes the live sorted list. update writes straight
 * into addedItems without touching the map, so the next rebuild replaces that entry.
 */
package com.elnenor.pro.models;

import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PersonDataProvider {

    /**
     * Compares upper-cased first names taken from each username, so letter case does not affect
     * the order.
     */
    static final Comparator<ListContactResponse.ListResult> SENIORITY_ORDER = new Comparator<ListContactResponse.ListResult>() {
        @Override
        public int compare(ListContactResponse.ListResult e1, ListContactResponse.ListResult e2) {
            return Utils.getFirstName(e1.getUsername()).toUpperCase().compareTo(Utils.getFirstName(e2.getUsername()).toUpperCase());
        }
    };


    /**
     * Insertion order fixes the sequence insertAfter walks; putting a contact again keeps its
     * first position but replaces its flag.
     */
    private LinkedHashMap<ListContactResponse.ListResult, Boolean> items = new LinkedHashMap<>();
    private List<ListContactResponse.ListResult> addedItems = new ArrayList<>();

    public PersonDataProvider(List<ListContactResponse.ListResult> users) {
        addedItems.addAll(users);

        // Marks elements in pairs: for users A, B, C, D it puts A and C as shown and B and D as
        // hidden.
        for (int i = 1; i < addedItems.size(); i += 2) {
            items.put(addedItems.get(i - 1), true);
            items.put(addedItems.get(i), false);
        }
        buildAddedItems();
    }

    public void clear() {
        items.clear();
        addedItems.clear();
    }

    public void addAll(List<ListContactResponse.ListResult> users) {
        // New users are appended first, but buildAddedItems then clears addedItems and rebuilds it
        // sorted from the map; empty input changes nothing.
        addedItems.addAll(users);
        if (!users.isEmpty()) {
            for (int i = 0; i < users.size(); i++) {
                items.put(users.get(i), true);
            }
            buildAddedItems();
        }
    }

    public List<ListContactResponse.ListResult> getItems() {
        return addedItems;
    }

    public void remove(int position) {
        // Only flips the flag, so the contact stays in the map and insertAfter can reveal it
        // again.
        items.put(addedItems.get(position), false);
        buildAddedItems();
    }

    /**
     * Position refers to the sorted shown list, but the scan walks map insertion order. Returns
     * the new index of the revealed entry, or -1 when no entry follows it.
     */
    public int insertAfter(int position) {
        ListContactResponse.ListResult addAfter = addedItems.get(position);
        Iterator<ListContactResponse.ListResult> iterator = items.keySet().iterator();
        ListContactResponse.ListResult next = iterator.next();
        // Advance to the entry at the given position
        while (iterator.hasNext() && !next.equals(addAfter)) {
            next = iterator.next();
        }
        // Then to the first following entry that is not yet shown
        if (!iterator.hasNext()) {
            return -1;
        }
        // Takes at least one step and stops at the first hidden entry, or at the last entry if
        // none is hidden.
        do {
            next = iterator.next();
        } while (iterator.hasNext() && items.get(next));

        items.put(next, true);
        buildAddedItems();
        // lastIndexOf finds the revealed contact in the newly sorted list, which can differ from
        // position + 1.
        return addedItems.lastIndexOf(next);
    }

    private void buildAddedItems() {
        addedItems.clear();
        for (Map.Entry<ListContactResponse.ListResult, Boolean> entry : items.entrySet()) {
            if (entry.getValue()) {
                addedItems.add(entry.getKey());
            }
        }
        // Sorting after filtering makes addedItems indices match the sorted view that callers pass
        // back as positions.
        Collections.sort(addedItems, SENIORITY_ORDER);
    }

    public void update(int position, ListContactResponse.ListResult name) {
        addedItems.set(position, name);
    }
}
