/*
 * Holds one sub-service as Service.getService builds it: its server ids, names in two languages, a
 * description and the length tiers it is offered in. cloneChild gives a deep copy of the tiers,
 * and getName(context) picks the display name from the saved app language.
 */
package com.elnenor.pro.models;

import android.content.Context;

import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class ServiceChild {

    String service_manager_id;
    String category_id;
    String name;
    String name_vi;
    String description;
    String style_hairs_price_normal_id;
    String manager_promotion_id;
    String style_hairs_price_promotion_id;
    /**
     * Empty by default so cloneChild can append copies; the full constructor and setChildTypes
     * replace it with the caller's list, kept by reference.
     */
    List<ServiceChildType> childTypes = new ArrayList<>();

    public ServiceChild(){

    }

    /**
     * Parameter order differs from the field order: the promotion price id comes first and the
     * normal price id second, matching the order in which Service.getService passes them.
     */
    public ServiceChild(String style_hairs_price_promotion_id, String style_hairs_price_normal_id, String service_manager_id,
                        String manager_promotion_id, String category_id, String name, String name_vi,
                        String description, List<ServiceChildType> childTypes) {
        this.service_manager_id = service_manager_id;
        this.category_id = category_id;
        this.name = name;
        this.name_vi = name_vi;
        this.description = description;
        this.childTypes = childTypes;
        this.manager_promotion_id = manager_promotion_id;
        this.style_hairs_price_normal_id = style_hairs_price_normal_id;
        this.style_hairs_price_promotion_id = style_hairs_price_promotion_id;
    }

    /**
     * Copies each tier through ServiceChildType.cloneChild into the new list, so toggling a tier
     * on the copy does not affect this object; the id and name strings are shared.
     */
    public ServiceChild cloneChild(){
        ServiceChild ret = new ServiceChild();
        ret.service_manager_id = service_manager_id;
        ret.manager_promotion_id = manager_promotion_id;
        ret.category_id = category_id;
        ret.name = name;
        ret.name_vi = name_vi;
        ret.description = description;
        ret.style_hairs_price_normal_id = style_hairs_price_normal_id;
        ret.style_hairs_price_promotion_id = style_hairs_price_promotion_id;
        for(ServiceChildType iter : childTypes){
            ret.childTypes.add(iter.cloneChild());
        }
        return ret;
    }

    public String getStyle_hairs_price_normal_id() {
        return style_hairs_price_normal_id;
    }

    public void setStyle_hairs_price_normal_id(String style_hairs_price_normal_id) {
        this.style_hairs_price_normal_id = style_hairs_price_normal_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns name_vi when the saved app language is VI, else name.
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

    public String getService_manager_id() {
        return service_manager_id;
    }

    public void setService_manager_id(String service_manager_id) {
        this.service_manager_id = service_manager_id;
    }

    /**
     * Reads the same field as getManager_promotion_id.
     */
    public String getManagerPromotionId() {
        return manager_promotion_id;
    }

    public String getStyle_hairs_price_promotion_id() {
        return style_hairs_price_promotion_id;
    }

    public void setStyle_hairs_price_promotion_id(String style_hairs_price_promotion_id) {
        this.style_hairs_price_promotion_id = style_hairs_price_promotion_id;
    }

    public String getManager_promotion_id() {
        return manager_promotion_id;
    }

    public void setManager_promotion_id(String manager_promotion_id) {
        this.manager_promotion_id = manager_promotion_id;
    }

    public List<ServiceChildType> getChildTypes() {
        return childTypes;
    }

    public void setChildTypes(List<ServiceChildType> childTypes) {
        this.childTypes = childTypes;
    }

    /**
     * Joins the name and each tier's toString text, with no separator before "listChild".
     */
    @Override
    public String toString() {
        return "name:" + name + "listChild" + childTypes.toString();
    }
}
