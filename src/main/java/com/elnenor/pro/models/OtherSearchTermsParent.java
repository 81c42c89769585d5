/*
 * Groups OtherSearchTermsChild items under the fixed title "Others" as a parent row for the
 * expandable RecyclerView library; getChild and getChildList return the same list, and the row
 * starts collapsed.
 */
package com.elnenor.pro.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

public class OtherSearchTermsParent implements Parent<OtherSearchTermsChild> {
    public static final String title = "Others";
    private List<OtherSearchTermsChild> otherSearchTermsChildList;

    public OtherSearchTermsParent(List<OtherSearchTermsChild> children) {
        // Stores the caller's list reference as is, so later changes to that list show here;
        // getSizeChild throws if it is null.
        otherSearchTermsChildList = children;
    }

    public String getTitle() {
        return title;
    }

    public List<OtherSearchTermsChild> getChild() {
        return otherSearchTermsChildList;
    }

    public int getSizeChild() {
        return otherSearchTermsChildList.size();
    }

    @Override
    public List<OtherSearchTermsChild> getChildList() {
        return otherSearchTermsChildList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
