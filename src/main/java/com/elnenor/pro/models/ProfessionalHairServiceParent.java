/*
 * Groups ProfessionalHairServiceChild items under the fixed title "Professional Hair Services" as
 * a parent row for the expandable RecyclerView library; getChild and getChildList return the same
 * list, and the row starts collapsed.
 */
package com.elnenor.pro.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

public class ProfessionalHairServiceParent implements Parent<ProfessionalHairServiceChild> {
    public static final String title = "Professional Hair Services";
    private List<ProfessionalHairServiceChild> professionalHairServiceChildList;

    public ProfessionalHairServiceParent(List<ProfessionalHairServiceChild> children) {
        // Keeps the caller's list reference as is, so later edits to that list show here;
        // getSizeChild throws if it is null.
        professionalHairServiceChildList = children;
    }

    public String getTitle() {
        return title;
    }

    public List<ProfessionalHairServiceChild> getChild() {
        return professionalHairServiceChildList;
    }

    public int getSizeChild() {
        return professionalHairServiceChildList.size();
    }

    @Override
    public List<ProfessionalHairServiceChild> getChildList() {
        return professionalHairServiceChildList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
