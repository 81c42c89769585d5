/*
 * Wraps a list of UserContact kept in ascending order of upper-cased first name, with index-based
 * removal and replacement.
 */
package com.elnenor.pro.models;

import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UserContactProvider {
    private ArrayList<UserContact> items;

    /**
     * Sorts the caller's own list in place and keeps that same reference, so the caller sees the
     * new order too.
     */
    public UserContactProvider(ArrayList<UserContact> users) {
        items = users;
        Collections.sort(items, SENIORITY_ORDER);
    }

    public ArrayList<UserContact> getItems() {
        return items;
    }

    public void remove(int position) {
        items.remove(position);
    }

    /**
     * Replaces in place without re-sorting, so a changed username can leave the list out of order;
     * an out-of-range position throws.
     */
    public void update(int position, UserContact name) {
        items.set(position, name);
    }

    /**
     * Orders by the upper-cased result of Utils.getFirstName, so "bob" and "Bob" compare equal.
     */
    static final Comparator<UserContact> SENIORITY_ORDER = new Comparator<UserContact>() {
        @Override
        public int compare(UserContact e1, UserContact e2) {
            return Utils.getFirstName(e1.getUsername()).toUpperCase().compareTo(Utils.getFirstName(e2.getUsername()).toUpperCase());
        }
    };
}
