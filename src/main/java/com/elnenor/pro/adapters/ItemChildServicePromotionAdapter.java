/*
 * Shows each child price option of a service as a row with a length label, normal price, editable
 * promotion price and a check image, and writes edits straight into the ServiceChildType objects
 * of the list it was given. The activity's isEdit flag picks the mode: in edit mode rows whose
 * getIsDefault is true are enabled, forced to checked and given listeners, and in view mode every
 * row is read-only. listenerChange keeps the promotion price at or below the normal price, showing
 * dialogError and restoring the stored value when it is higher, and fills an emptied field with
 * the normal price when focus leaves.
 */
package com.elnenor.pro.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.ServiceAddPromotionActivity;
import com.elnenor.pro.models.ServiceChildType;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

public class ItemChildServicePromotionAdapter extends RecyclerView.Adapter<ItemChildServicePromotionAdapter.MyViewHolder> {
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lnMain;
        public CustomFontTextView tvTitle;
        public CustomFontEditText edtItemNormalPrice;
        public CustomFontEditText edtItemPromPrice;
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

    public ServiceAddPromotionActivity activity;
    private List<ServiceChildType> types;
    /**
     * Three length labels from string resources, indexed by a child's type value, so a type
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException at bind.
     */
    private String[] type;

    public ItemChildServicePromotionAdapter(ServiceAddPromotionActivity activity, List<ServiceChildType> types) {
        this.activity = activity;
        this.types = types;
        type = new String[]{activity.getResources().getString(R.string.short_length),
                activity.getResources().getString(R.string.medium_length),
                activity.getResources().getString(R.string.long_length)
        };

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutErgal = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_list_item_of_child_of_service_promotion, parent, false);

        return new MyViewHolder(layoutErgal);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ServiceChildType child = types.get(position);
        holder.tvTitle.setText(String.valueOf(type[child.getType()]));
        holder.edtItemNormalPrice.setText(String.valueOf(child.getShort_price()));
        // A promotion price of 0 or less shows the normal price instead; e.g. promotion 0 and
        // normal 50 displays 50.
        if (child.getPricePro() > 0) {
            holder.edtItemPromPrice.setText(String.valueOf(child.getPricePro()));
        } else {
            holder.edtItemPromPrice.setText(String.valueOf(child.getShort_price()));
        }
        if (activity.isEdit) {
            // This check image is then replaced by the isDefault branch below, which decides the
            // final image in edit mode.
            if (child.getShort_checked() == true) {
                holder.cbItem.setImageResource(R.drawable.manserv_check_item);
            } else {
                holder.cbItem.setImageResource(R.drawable.manserv_no_check_item);
            }
            holder.tvTitle.setEnabled(child.getIsDefault());
            holder.edtItemPromPrice.setEnabled(child.getIsDefault());
            holder.cbItem.setEnabled(child.getIsDefault());
            // Default rows are marked checked in the model during bind, so they count as selected
            // even if never tapped.
            if (child.getIsDefault()) {
                holder.cbItem.setImageResource(R.drawable.manserv_check_item);
                child.setShort_checked(true);
            } else {
                holder.cbItem.setImageResource(R.drawable.manserv_main_uncheck);
            }
            holder.edtItemPromPrice.setBackground(activity.getResources().getDrawable(R.drawable.manserv_custom_edit_text_promotion));
            // Attaches the edit listeners for this row's child.
            listenerChange(holder, child);
        } else {
            // View mode: the check image reflects the stored flag, and all controls are disabled.
            if (child.getShort_checked() == true) {
                holder.cbItem.setImageResource(R.drawable.manserv_main_checked);
            } else {
                holder.cbItem.setImageResource(R.drawable.manserv_main_uncheck);
            }
            holder.tvTitle.setEnabled(false);
            holder.edtItemPromPrice.setEnabled(false);
            holder.cbItem.setEnabled(false);
            holder.edtItemPromPrice.setBackground(null);
        }
        // Colours follow the title's enabled state: in edit mode that is getIsDefault, in view
        // mode always disabled, giving darker text and no field backgrounds.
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
     * Wires three listeners to one row: a text watcher that validates the promotion price, a check
     * toggle, and a focus handler that clears and refills the field.
     */
    public void listenerChange(final MyViewHolder holder, final ServiceChildType child) {

        holder.edtItemPromPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is ignored here; the focus-loss handler fills it in later.
                // Oversized input is ignored.
                String price = holder.edtItemPromPrice.getText().toString();
                if (!price.equalsIgnoreCase("")) {
                    int priceValue;
                    try {
                        // Runs on every keystroke, so typing "4" then "40" stores 4 and then 40.
                        priceValue = Integer.parseInt(price);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Against a normal price of 50, entering 40 stores 40 and checks the row,
                    // while entering 60 shows the error dialog and puts the stored promotion price
                    // back.
                    if (priceValue <= child.getShort_price()) {
                        child.setPricePromotion(priceValue);
                        holder.cbItem.setImageResource(R.drawable.manserv_check_item);
                        child.setShort_checked(true);

                    } else {
                        dialogError().show();
                        // This setText fires the same watcher again with the restored value.
                        holder.edtItemPromPrice.setText("" + child.getPricePro());
                    }
                }


            }
        });

        holder.cbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling is allowed only while the promotion price is not negative.
                if (child.getPricePro() >= 0) {
                    child.setShort_checked(!child.getShort_checked());
                    if (child.getShort_checked()) {
                        holder.cbItem.setImageResource(R.drawable.manserv_check_item);
                    } else {
                        holder.cbItem.setImageResource(R.drawable.manserv_no_check_item);
                    }
                }
            }
        });


        holder.edtItemPromPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus empties the field; the watcher ignores empty text, so the stored
                // price is unchanged until focus leaves.
                if (hasFocus) {
                    holder.edtItemPromPrice.setText("");
                } else {
                    if (!TextUtils.isEmpty(holder.edtItemPromPrice.getText() + "")) {
                        try {
                            child.setPricePromotion(Integer.parseInt(holder.edtItemPromPrice.getText() + ""));
                        } catch (NumberFormatException e) {
                            // Oversized text keeps the stored promotion price, shown again below.
                        }
                    } else {
                        // An emptied field falls back to the normal price; e.g. normal 50 makes
                        // the promotion price 50.
                        child.setPricePromotion(child.getShort_price());
                    }
                    // Showing the stored value also passes it through the text watcher again.
                    holder.edtItemPromPrice.setText("" + child.getPricePro());
                }
            }
        });
    }


    /**
     * Builds a new dialog on each call, reusing the registration result layout with the activation
     * line hidden and the text set to the promotion-price error.
     */
    public Dialog dialogError() {
        final Dialog dialog = new Dialog(activity);
        LayoutInflater factoryError = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewError = factoryError.inflate(R.layout.result_register_dialog, null);

        TextView btnOk = (TextView) viewError.findViewById(R.id.btnOkRegister);
        TextView tvDescription = (TextView) viewError.findViewById(R.id.tvDescriptionResultRegister);
        TextView tvActiveEmail = (TextView) viewError.findViewById(R.id.tvActiveAccountRegister);
        tvActiveEmail.setVisibility(View.GONE);
        tvDescription.setText(activity.getResources().getString(R.string.description_error_promotion_price));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewError);
        // Touching outside does not close it; the OK button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.5f);
        // Colour 0 is fully transparent, so only the inflated layout is visible over a half-dimmed
        // screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

}
