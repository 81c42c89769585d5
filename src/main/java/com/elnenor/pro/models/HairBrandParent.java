/*
 * Groups lists of brands into one collapsible section for the expandable RecyclerView library,
 * which reads the children through getChildList. The title comes from a string resource, so it
 * follows the app's resources, and the section starts collapsed.
 */
package com.elnenor.pro.models;

import android.content.Context;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.elnenor.pro.R;

import java.util.List;

public class HairBrandParent implements Parent<HairBrandChild> {
    private List<HairBrandChild> hairBrandChildList;

    public HairBrandParent(List<HairBrandChild> hairBrandChildList) {
        this.hairBrandChildList = hairBrandChildList;
    }

    public String getTitle(Context context) {
        return context.getResources().getString(R.string.haircare_brands);
    }

    public List<HairBrandChild> getChild() {
        return hairBrandChildList;
    }

    @Override
    public List<HairBrandChild> getChildList() {
        return hairBrandChildList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
