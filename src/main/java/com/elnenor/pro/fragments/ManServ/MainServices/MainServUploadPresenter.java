/*
 * Attaches BaseUploadPhoto's photo upload behavior to the menu fragment, and keeps its own
 * reference to that fragment in fr.
 */
package com.elnenor.pro.fragments.ManServ.MainServices;

import com.elnenor.pro.fragments.PhotoLib.BaseUploadPhoto;

public class MainServUploadPresenter extends BaseUploadPhoto {
    MainServMenuFragment fr;
    public MainServUploadPresenter(MainServMenuFragment frg) {
        super(frg);
        this.fr = frg;
    }
}
