/*
 * Wraps a list of brands so that the whole list sits as one child row under a HairBrandParent
 * group.
 */
package com.elnenor.pro.models;

import java.util.List;

public class HairBrandChild {
    List<HairBrand> mHairBrand;

    public HairBrandChild(List<HairBrand> mHairBrand) {
        this.mHairBrand = mHairBrand;
    }

    public List<HairBrand> getHairBrand() {
        return this.mHairBrand;
    }

    public void setHairBrand(List<HairBrand> mHairBrand) {
        this.mHairBrand = mHairBrand;
    }
}
