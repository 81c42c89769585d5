/*
 * Child row of the promotion screen. Its bind method picks one of two sections from the child's
 * description. A treatment child shows the treatment section, listing the child itself through
 * ItemOfChildServicePromotionTreatmentAdapter. Any other child shows the normal section, listing
 * its types through ItemChildServicePromotionAdapter. The activity passed in supplies the context,
 * the resources and the list of treatment children used to place the header.
 */
package com.elnenor.pro.utils.holders;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.ServiceAddPromotionActivity;
import com.elnenor.pro.adapters.ItemChildServicePromotionAdapter;
import com.elnenor.pro.adapters.ItemOfChildServicePromotionTreatmentAdapter;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.utils.CustomFontTextView;

public class ServicePromotionChildViewHolder extends ChildViewHolder {
    private CustomFontTextView proServiceChildName;
    private LinearLayout lnNormal, lnTreatment, lnHeaderNormal, lnHeaderTreatment;
    private RecyclerView rv_list_item_of_child_of_service_promotion, rv_list_item_treatment;
    private ItemChildServicePromotionAdapter adapter;
    private ItemOfChildServicePromotionTreatmentAdapter treatmentAdapter;
    private ServiceAddPromotionActivity activity;

    public ServicePromotionChildViewHolder(View itemView) {
        super(itemView);
        proServiceChildName = (CustomFontTextView) itemView.findViewById(R.id.tvItemParent);
        lnNormal = (LinearLayout) itemView.findViewById(R.id.lnNormal);
        lnTreatment = (LinearLayout) itemView.findViewById(R.id.lnTreatment);
        lnHeaderNormal = (LinearLayout) itemView.findViewById(R.id.lnHeaderNormal);
        lnHeaderTreatment = (LinearLayout) itemView.findViewById(R.id.lnHeaderTreatment);
        rv_list_item_of_child_of_service_promotion = (RecyclerView) itemView.findViewById(R.id.rv_list_item_of_child_of_service_promotion);
        rv_list_item_treatment = (RecyclerView) itemView.findViewById(R.id.rv_list_item_of_child_of_service_promotion_treatment);
    }

    /**
     * Each call builds a new adapter and layout manager for the visible list, so a recycled holder
     * does not keep the previous child's rows. Both sections' visibility is set on every call for
     * the same reason.
     */
    public void bind(ServiceAddPromotionActivity activity, ServiceChild child) {
        this.activity = activity;
        proServiceChildName.setText(child.getName(activity));
        // The child's description must not be null. A value equal to the treatment string in any
        // letter case selects the treatment section.
        if (child.getDescription().toLowerCase().equalsIgnoreCase(activity.getResources().getString(R.string.treatment))) {
            lnNormal.setVisibility(View.GONE);
            lnTreatment.setVisibility(View.VISIBLE);
            try {
                // Only the first child in the activity's treatment list shows the column header.
                // indexOf uses equals, so a child not in the list gets -1 and its header is
                // hidden. If the lookup throws, the header keeps whatever visibility the recycled
                // view already had.
                int pos = activity.getListServiceChildTreatment().indexOf(child);
                if (pos == 0)
                    lnHeaderTreatment.setVisibility(View.VISIBLE);
                else
                    lnHeaderTreatment.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            treatmentAdapter = new ItemOfChildServicePromotionTreatmentAdapter(activity, child);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
            rv_list_item_treatment.setLayoutManager(layoutManager);
            rv_list_item_treatment.setItemAnimator(new DefaultItemAnimator());
            rv_list_item_treatment.setAdapter(treatmentAdapter);
        } else {
            lnTreatment.setVisibility(View.GONE);
            lnNormal.setVisibility(View.VISIBLE);
            adapter = new ItemChildServicePromotionAdapter(activity, child.getChildTypes());
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
            rv_list_item_of_child_of_service_promotion.setLayoutManager(layoutManager);
            rv_list_item_of_child_of_service_promotion.setItemAnimator(new DefaultItemAnimator());
            rv_list_item_of_child_of_service_promotion.setAdapter(adapter);
        }

    }
}
