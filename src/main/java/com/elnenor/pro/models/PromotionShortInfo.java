/*
 * Builds id and title pairs from a JSONArray by reading each object's "id" and "title" with
 * org.json, in array order.
 */
package com.elnenor.pro.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Id and title of a promotion a photo can be tagged with.
 */
public class PromotionShortInfo {
    public String id;
    public String title;

    public PromotionShortInfo(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public static ArrayList<PromotionShortInfo> getAllPromotionShortInfo(JSONArray arr) throws Exception {
        ArrayList<PromotionShortInfo> ret = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject ob = arr.getJSONObject(i);
            // getString throws when either key is absent, so a single incomplete entry fails the
            // whole list.
            ret.add(new PromotionShortInfo(ob.getString("id"), ob.getString("title")));
        }
        return ret;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
