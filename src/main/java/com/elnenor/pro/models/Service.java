/*
 * Models a hair service as the parent row of an expandable list, holding sub-services that each
 * offer up to three length tiers. getService turns a server object with a "parent" block and a
 * "child" array into a Service, with one ServiceChild per array entry and one ServiceChildType per
 * tier whose price key is present. getPrice totals the checked tiers of a given list of
 * sub-services. cloneChild makes a deep copy down to each tier, so selections can be changed
 * without touching the parsed original.
 */
package com.elnenor.pro.models;

import android.content.Context;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Service implements Parent<ServiceChild> {

    String name;
    String name_vi;
    String description;
    /**
     * Starts empty so cloneChild and the no-arg constructor can append to it; the full constructor
     * and setChildren replace it with the caller's list.
     */
    List<ServiceChild> children = new ArrayList<>();

    public Service() {

    }

    public Service(String name, String name_vi, String description, List<ServiceChild> children) {
        this.name = name;
        this.name_vi = name_vi;
        this.description = description;
        this.children = children;
    }

    /**
     * Each child is copied through ServiceChild.cloneChild, so toggling a tier on the copy leaves
     * this instance unchanged; the strings are shared, which is harmless because they are
     * immutable.
     */
    public Service cloneChild() throws CloneNotSupportedException {
        Service ret = new Service();
        ret.name = name;
        ret.name_vi = name_vi;
        ret.description = description;
        for (ServiceChild iter : children) {
            ret.children.add(iter.cloneChild());
        }
        return ret;
    }

    /**
     * Every exception is caught below, so a missing required key or a price that is not integer
     * text makes this return null instead of throwing. The types list is reused for each array
     * entry and only gathers that entry's tiers.
     */
    public static Service getService(JSONObject ob) {
        Service ret = null;
        try {
            JSONObject objParent = ob.getJSONObject("parent");

            JSONArray arrChild = ob.getJSONArray("child");
            List<ServiceChild> childs = new ArrayList<>();
            List<ServiceChildType> types = new ArrayList<>();

            int countServiceChild = arrChild.length();
            for (int j = 0; j < countServiceChild; j++) {
                JSONObject objChild = arrChild.getJSONObject(j);

                // A tier needs its price and checked keys as text, and "1" in the checked key,
                // ignoring case, marks it selected; the promotion and default keys are optional.
                if (objChild.has("short_price")) {
                    int pro = 0;
                    if (!objChild.isNull("short_price_promotion")) {
                        String price = objChild.getString("short_price_promotion");
                        // An empty or "null" promotion leaves 0, which getPrice reads as no
                        // promotion, while "80" gives 80.
                        if (!price.equalsIgnoreCase("null") && !price.equalsIgnoreCase("")) {
                            pro = Integer.parseInt(price);
                        }
                    }

                    Boolean isDefault = false;
                    if (!objChild.isNull("short_is_default")) {
                        isDefault = (objChild.getString("short_is_default").equalsIgnoreCase("1"));
                    }

                    ServiceChildType type1 = new ServiceChildType(ServiceChildType.TYPE_SHORT,
                            Integer.parseInt(objChild.getString("short_price")),
                            pro,
                            (objChild.getString("short_checked").equalsIgnoreCase("1")),
                            isDefault);

                    // Only the tiers of the first array entry get this flag; later ones keep the
                    // false set by the constructor.
                    if (j == 0) {
                        type1.setFirstChildType(true);
                    }

                    types.add(type1);
                }

                if (objChild.has("medium_price")) {
                    int pro = 0;
                    if (objChild.has("medium_price_promotion")) {
                        String price = objChild.getString("medium_price_promotion");
                        if (!price.equalsIgnoreCase("null") && !price.equalsIgnoreCase("")) {
                            pro = Integer.parseInt(price);
                        }
                    }
                    Boolean isDefault = false;
                    if (!objChild.isNull("medium_is_default"))
                        isDefault = (objChild.getString("medium_is_default").equalsIgnoreCase("1"));

                    ServiceChildType type2 = new ServiceChildType(ServiceChildType.TYPE_MEDIUM,
                            Integer.parseInt(objChild.getString("medium_price")),
                            pro,
                            (objChild.getString("medium_checked").equalsIgnoreCase("1")),
                            isDefault);

                    if (j == 0) {
                        type2.setFirstChildType(true);
                    }

                    types.add(type2);
                }

                if (objChild.has("long_price")) {
                    int pro = 0;
                    if (objChild.has("long_price_promotion")) {
                        String price = objChild.getString("long_price_promotion");
                        if (!price.equalsIgnoreCase("null") && !price.equalsIgnoreCase("")) {
                            pro = Integer.parseInt(price);
                        }
                    }

                    Boolean isDefault = false;
                    if (!objChild.isNull("long_is_default"))
                        isDefault = (objChild.getString("long_is_default").equalsIgnoreCase("1"));

                    ServiceChildType type3 = new ServiceChildType(ServiceChildType.TYPE_LONG,
                            Integer.parseInt(objChild.getString("long_price")),
                            pro,
                            (objChild.getString("long_checked").equalsIgnoreCase("1")),
                            isDefault);

                    if (j == 0) {
                        type3.setFirstChildType(true);
                    }
                    types.add(type3);
                }

                // The new ServiceChild gets its own copy because types is cleared right after;
                // handing it types itself would empty that child's tiers.
                List<ServiceChildType> newData = new ArrayList<>();
                newData.addAll(types);

                // Absent id, name or description keys become empty strings instead of failing the
                // parse.
                ServiceChild ch = new ServiceChild(
                        objChild.has("style_hairs_price_promotion_id") ? objChild.getString("style_hairs_price_promotion_id") : "",
                        objChild.has("style_hairs_price_normal_id") ? objChild.getString("style_hairs_price_normal_id") : "",
                        objChild.has("service_manager_id") ? objChild.getString("service_manager_id") : "",
                        objChild.has("manager_promotion_id") ? objChild.getString("manager_promotion_id") : "",
                        objChild.has("category_id") ? objChild.getString("category_id") : "",
                        objChild.has("name") ? objChild.getString("name") : "",
                        objChild.has("name_vi") ? objChild.getString("name_vi") : "",
                        objChild.has("description") ? objChild.getString("description") : "",
                        newData);
                types.clear();
                childs.add(ch);
            }

            // Without a name_vi key, the Vietnamese name falls back to the default name.
            String nameVi = objParent.getString("name");
            if(objParent.has("name_vi")) {
                nameVi = objParent.getString("name_vi");
            }

            ret = new Service(objParent.getString("name"),
                    nameVi,
                    objParent.getString("description"),
                    childs);
        } catch (Exception e) {
            // One bad child entry leaves ret null, which discards the whole service.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A failed element adds null at its index rather than stopping the loop, while a non-object
     * element makes getJSONObject throw out of this method.
     */
    public static List<Service> getAllService(JSONArray arr) throws Exception {

        List<Service> ret = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            ret.add(Service.getService(arr.getJSONObject(i)));
        }

        return ret;
    }

    /**
     * Sums tiers of the given sub-services, not of this service's own children, and labels the
     * result with this service's name in the app language. Checked tiers add their price to the
     * first total; to the second they add their promotion when above 0, else their price. Example:
     * checked tiers (100, promo 80) and (50, promo 0) give 150 and 130, and unchecked tiers add
     * nothing.
     */
    public PriceServicePromotionUploadPhoto getPrice(List<ServiceChild> lsc, Context context) {

        PriceServicePromotionUploadPhoto ret = new PriceServicePromotionUploadPhoto();

        int price = 0, promo = 0;

        ret.name = getName(context);
        for (ServiceChild sc : lsc) {
            for (ServiceChildType sct : sc.getChildTypes()) {
                if (sct.getShort_checked()) {
                    price += sct.getShort_price();
                    if (sct.getPromo() > 0) {
                        promo += sct.getPromo();
                    } else {
                        promo += sct.getShort_price();
                    }
                }
            }
        }
        ret.setPrice(price);
        ret.setPromoPrice(promo);
        return ret;
    }

    @Override
    public List<ServiceChild> getChildList() {
        return children;
    }

    /**
     * Picks name_vi when the saved app language equals VI, else the default name.
     */
    public String getName(Context context) {
        if(AppSharedPrefs.getAppLanguage(context).equal(AppConstant.LANGUAGE.VI)) {
            return this.name_vi;
        }
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ServiceChild> getChildren() {
        return children;
    }

    public void setChildren(List<ServiceChild> children) {
        this.children = children;
    }

    /**
     * Service rows start collapsed.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
