/*
 * Wraps a list of SocialChild items as one expandable-list parent with the fixed heading "Social
 * Media Profile"; getChild, getChildList and getSizeChild all read the same list passed to the
 * constructor, and the group starts collapsed.
 */
package com.elnenor.pro.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

public class SocialParent implements Parent<SocialChild> {


    public static final String title = "Social Media Profile";
    private List<SocialChild> socialChildList;

    public SocialParent(List<SocialChild> m) {
        socialChildList = m;
    }

    public String getTitle() {
        return title;
    }

    public List<SocialChild> getChild() {
        return socialChildList;
    }

    public int getSizeChild() {
        return socialChildList.size();
    }


    @Override
    public List<SocialChild> getChildList() {
        return socialChildList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
