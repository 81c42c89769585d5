/*
 * Wraps the colour options as one collapsible group for the expandable RecyclerView library,
 * starting collapsed. Its title is a fixed English constant, unlike the brand group, whose title
 * comes from resources.
 */
package com.elnenor.pro.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

public class HairColorParent implements Parent<HairColorChild> {
    public static final String title = "Coloring";

    private List<HairColorChild> hairColorChildList;

    public HairColorParent(List<HairColorChild> hairColorChildren) {
        this.hairColorChildList = hairColorChildren;
    }

    public String getTitle() {
        return title;
    }

    public List<HairColorChild> getChild() {
        return hairColorChildList;
    }

    @Override
    public List<HairColorChild> getChildList() {
        return hairColorChildList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
