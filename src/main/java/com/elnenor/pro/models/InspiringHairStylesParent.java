/*
 * Presents the inspiring hair style options as one collapsible group for the expandable
 * RecyclerView library, starting collapsed under a fixed English title.
 */
package com.elnenor.pro.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

public class InspiringHairStylesParent implements Parent<InspiringHairStylesChild> {
    public static final String title = "Inspiring Hair Styles";

    private List<InspiringHairStylesChild> inspiringHairStylesChildList;

    public InspiringHairStylesParent(List<InspiringHairStylesChild> inspiringHairStylesChild) {
        this.inspiringHairStylesChildList = inspiringHairStylesChild;
    }

    public String getTitle() {
        return title;
    }

    public List<InspiringHairStylesChild> getChild() {
        return inspiringHairStylesChildList;
    }

    /**
     * Reads the size of the stored list directly, so it throws NullPointerException if the group
     * was built with a null list.
     */
    public int getSizeChild() {
        return inspiringHairStylesChildList.size();
    }

    @Override
    public List<InspiringHairStylesChild> getChildList() {
        return inspiringHairStylesChildList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
