/*
 * Shows a single promotion row for one ServiceChild: its name, the first type's normal price and
 * an editable promotion price with a check image. The first child type drives the display, while
 * edits to the promotion price are copied to every type of the child. In edit mode
 * (activity.isEdit) the title, promotion field and check image are enabled only when the first
 * type is a default type, and listeners are attached through listenerChange. Outside edit mode
 * everything is disabled and greyed, and the row count is fixed at 1 whatever the position.
 */
package com.elnenor.pro.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.ServiceAddPromotionActivity;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.models.ServiceChildType;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

public class ItemOfChildServicePromotionTreatmentAdapter extends RecyclerView.Adapter<ItemOfChildServicePromotionTreatmentAdapter.MyViewHolder> {

    private List<ServiceChildType> mListServiceChildRType;
    private ServiceAddPromotionActivity activity;
    private ServiceChild child;

    public ItemOfChildServicePromotionTreatmentAdapter(ServiceAddPromotionActivity activity, ServiceChild child) {
        this.activity = activity;
        this.child = child;
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_list_item_of_child_of_service_promotion, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The first child type stands for the whole child, so getChildTypes() must hold at least
        // one entry.
        final ServiceChildType type = child.getChildTypes().get(0);
        holder.tvTitle.setText(child.getName(activity));
        holder.edtItemNormalPrice.setText("" + type.getShort_price());

        // With no positive promotion price the normal price is shown instead; for example,
        // pricePro 0 and short price 50 show "50".
        if (type.getPricePro() > 0) {
            holder.edtItemPromPrice.setText(String.valueOf(type.getPricePro()));
        } else {
            holder.edtItemPromPrice.setText(String.valueOf(type.getShort_price()));
        }

        if (activity.isEdit) {
            if (type.getShort_checked()) {
                holder.cbItem.setImageResource(R.drawable.manserv_check_item);
            } else {
                holder.cbItem.setImageResource(R.drawable.manserv_no_check_item);
            }
            holder.tvTitle.setEnabled(type.getIsDefault());
            holder.edtItemPromPrice.setEnabled(type.getIsDefault());
            holder.cbItem.setEnabled(type.getIsDefault());
            holder.edtItemPromPrice.setBackground(activity.getResources().getDrawable(R.drawable.manserv_custom_edit_text_promotion));

            // Replaces the image chosen just above: a default type is shown and stored as checked,
            // any other type shows the main unchecked image.
            if (type.getIsDefault()) {
                holder.cbItem.setImageResource(R.drawable.manserv_check_item);
                type.setShort_checked(true);
            } else {
                holder.cbItem.setImageResource(R.drawable.manserv_main_uncheck);
            }

            // Input listeners are wired only in edit mode; outside it the fields are disabled and
            // nothing writes back to the model.
            listenerChange(holder, type);

        } else {
            if (type.getShort_checked()) {
                holder.cbItem.setImageResource(R.drawable.manserv_main_checked);
            } else {
                holder.cbItem.setImageResource(R.drawable.manserv_main_uncheck);
            }

            holder.tvTitle.setEnabled(false);
            holder.edtItemPromPrice.setEnabled(false);
            holder.cbItem.setEnabled(false);
            holder.edtItemPromPrice.setBackground(null);
        }

        // Colours follow the title's enabled state, which is isDefault in edit mode and false
        // otherwise.
        if (holder.tvTitle.isEnabled()) {
            holder.tvTitle.setTextColor(activity.getResources().getColor(R.color.BlackFonts));
            holder.edtItemNormalPrice.setTextColor(activity.getResources().getColor(R.color.BlackFonts));
            holder.edtItemPromPrice.setTextColor(activity.getResources().getColor(R.color.BlackFonts));
        } else {
            holder.tvTitle.setTextColor(activity.getResources().getColor(R.color.darkerFonts));
            holder.edtItemNormalPrice.setTextColor(activity.getResources().getColor(R.color.darkerFonts));
            holder.edtItemPromPrice.setTextColor(activity.getResources().getColor(R.color.darkerFonts));
            holder.edtItemNormalPrice.setBackground(null);
            holder.edtItemPromPrice.setBackground(null);
        }
    }

    /**
     * Wires the promotion field and check image to every ServiceChildType of the child; type is
     * the first type, whose normal price is the fallback promotion price.
     */
    public void listenerChange(final MyViewHolder holder, final ServiceChildType type) {

        holder.edtItemPromPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text is parsed as an int and marks every type checked; empty text
                // changes nothing, and non-numeric or out-of-range text is ignored.
                String promPrice = holder.edtItemPromPrice.getText().toString();
                if (!promPrice.equalsIgnoreCase("")) {
                    int price;
                    try {
                        price = Integer.parseInt(promPrice);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The same promotion price goes to every type and marks each checked; for
                    // example, typing "30" leaves all types with promotion price 30.
                    for (ServiceChildType i : child.getChildTypes()) {
                        i.setPricePromotion(price);
                        holder.cbItem.setImageResource(R.drawable.manserv_check_item);
                        i.setShort_checked(true);
                    }
                }
            }
        });

        holder.cbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles only types that have a nonzero promotion price, and the image reflects
                // the last one toggled; if none has one, a click changes nothing.
                for (ServiceChildType i : child.getChildTypes()) {
                    if (i.getPricePro() != 0) {
                        i.setShort_checked(!i.getShort_checked());
                        if (i.getShort_checked()) {
                            holder.cbItem.setImageResource(R.drawable.manserv_check_item);
                        } else {
                            holder.cbItem.setImageResource(R.drawable.manserv_no_check_item);
                        }
                    }
                }
            }
        });

        holder.edtItemPromPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The field is cleared on focus; the watcher ignores empty text, so the stored
                    // promotion prices stay.
                    holder.edtItemPromPrice.setText("");
                } else {
                    if (!TextUtils.isEmpty("" + holder.edtItemPromPrice.getText())) {
                        try {
                            int price = Integer.parseInt("" + holder.edtItemPromPrice.getText());
                            for (ServiceChildType i : child.getChildTypes()) {
                                i.setPricePromotion(price);
                            }
                        } catch (NumberFormatException e) {
                            // Unparsable text keeps the stored promotion price.
                        }
                    } else {
                        // An empty field on blur resets every promotion price to the first type's
                        // normal price; for example, short price 50 gives every type promotion
                        // price 50.
                        for (ServiceChildType i : child.getChildTypes()) {
                            i.setPricePromotion(type.getShort_price());
                        }
                    }
                    // Rewriting the field fires the text watcher, which parses this non-empty
                    // number and marks every type checked again.
                    holder.edtItemPromPrice.setText("" + child.getChildTypes().get(0).getPricePro());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Always one row, for the single child passed to the constructor.
        return 1;
    }

    /**
     * Inner (non-static) holder; lnMain and the two price fields come from the promotion row
     * layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lnMain;
        public CustomFontTextView tvTitle;
        public CustomFontEditText edtItemNormalPrice, edtItemPromPrice;
        public ImageView cbItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            lnMain = (LinearLayout) itemView.findViewById(R.id.lnMainItemPromotion);
            tvTitle = (CustomFontTextView) itemView.findViewById(R.id.tvItemChildName);
            edtItemNormalPrice = (CustomFontEditText) itemView.findViewById(R.id.edtItemChildPriceNormal);
            edtItemPromPrice = (CustomFontEditText) itemView.findViewById(R.id.edtItemChildPricePromotion);
            cbItem = (ImageView) itemView.findViewById(R.id.cbItemChildPro);
        }
    }
}
