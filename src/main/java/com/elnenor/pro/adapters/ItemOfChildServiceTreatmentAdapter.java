/*
 * Shows one editable row for a ServiceChild, holding its name and a single price that is copied to
 * all of its types, plus a check image. Name and price edits are written straight into the child
 * by TextWatchers kept on the holder, and any such edit marks every type checked. Each bind
 * detaches the previous watchers before filling the fields, so binding alone does not change the
 * model. Editability follows the fragment's enable flag at bind time, and the adapter always
 * reports one row.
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
import com.elnenor.pro.fragments.ManServ.MainServices.MainServMenuFragment;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.models.ServiceChildType;
import com.elnenor.pro.utils.CustomFontEditText;

public class ItemOfChildServiceTreatmentAdapter extends RecyclerView.Adapter<ItemOfChildServiceTreatmentAdapter.TreatmentViewHolder> {

    public MainServMenuFragment fragment;
    ServiceChild child;

    public ItemOfChildServiceTreatmentAdapter(MainServMenuFragment fragment, ServiceChild child) {
        this.fragment = fragment;
        this.child = child;
    }

    @Override
    public TreatmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_list_item_of_child_of_service_treatment, parent, false);

        return new TreatmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TreatmentViewHolder holder, int position) {
        // Watchers from an earlier bind are detached before the fields are set.
        holder.edtName.removeTextChangedListener(holder.nameWatcher);
        holder.edtPrice.removeTextChangedListener(holder.priceWatcher);
        // The name and price are filled while no watcher is attached, so this does not mark the
        // types checked.
        holder.edtName.setText(child.getName(fragment.getContext()));
        // The first type's price stands for the child; the price edits below keep all types at the
        // same price.
        final ServiceChildType type = child.getChildTypes().get(0);
        holder.edtPrice.setText(String.valueOf(type.getShort_price()));

        if (fragment.enable) {
            if (type.getShort_checked()) {
                holder.cbItemChild.setImageResource(R.drawable.manserv_check_item);
            } else {
                holder.cbItemChild.setImageResource(R.drawable.manserv_no_check_item);
            }
            holder.edtName.setBackground(fragment.getResources().getDrawable(R.drawable.manserv_custom_edit_text_promotion));
            holder.edtPrice.setBackground(fragment.getResources().getDrawable(R.drawable.manserv_custom_edit_text_promotion));
        } else {
            if (type.getShort_checked()) {
                holder.cbItemChild.setImageResource(R.drawable.manserv_main_checked);
            } else {
                holder.cbItemChild.setImageResource(R.drawable.manserv_main_uncheck);
            }
            holder.edtName.setBackground(null);
            holder.edtPrice.setBackground(null);
        }
        holder.edtName.setEnabled(fragment.enable);
        holder.edtPrice.setEnabled(fragment.enable);
        holder.cbItemChild.setEnabled(fragment.enable);

        holder.cbItemChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click does nothing while the first type's price is 0; otherwise each type's
                // flag is flipped on its own and the image follows the first type.
                if (type.getShort_price() != 0) {
                    for (ServiceChildType i : child.getChildTypes()) {
                        i.setShort_checked(!i.getShort_checked());
                    }

                    if (type.getShort_checked()) {
                        holder.cbItemChild.setImageResource(R.drawable.manserv_check_item);
                    } else {
                        holder.cbItemChild.setImageResource(R.drawable.manserv_no_check_item);
                    }
                }
            }
        });

        // Any name change, including clearing it to empty, is stored on the child and checks every
        // type.
        holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = "" + holder.edtName.getText();
                child.setName(name);
                holder.cbItemChild.setImageResource(R.drawable.manserv_check_item);
                for (ServiceChildType i : child.getChildTypes()) {
                    i.setShort_checked(true);
                }
            }
        };
        holder.edtName.addTextChangedListener(holder.nameWatcher);

        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text counts as price 0 yet still marks all types checked; non-numeric or
                // out-of-range text is ignored.
                int price = 0;
                if (!holder.edtPrice.getText().toString().equalsIgnoreCase("")) {
                    try {
                        price = Integer.parseInt(holder.edtPrice.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
                // Runs on every keystroke; for example, typing "120" stores 1, then 12, then 120
                // in every type, each time marking it checked.
                for (ServiceChildType i : child.getChildTypes()) {
                    i.setShort_price(price);
                    i.setShort_checked(true);
                }
                holder.cbItemChild.setImageResource(R.drawable.manserv_check_item);
            }
        };
        holder.edtPrice.addTextChangedListener(holder.priceWatcher);

        holder.edtPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The watcher is detached while clearing a zero price, so focusing does not
                    // itself mark the types checked.
                    if (type.getShort_price() == 0) {
                        holder.edtPrice.removeTextChangedListener(holder.priceWatcher);
                        holder.edtPrice.setText("");
                        holder.edtPrice.addTextChangedListener(holder.priceWatcher);
                    }
                } else {
                    // Empty text on blur stores 0 in every type; non-numeric text keeps the stored
                    // prices.
                    if (!TextUtils.isEmpty("" + holder.edtPrice.getText())) {
                        try {
                            int price = Integer.parseInt("" + holder.edtPrice.getText());
                            for (ServiceChildType i : child.getChildTypes()) {
                                i.setShort_price(price);
                            }
                        } catch (NumberFormatException e) {
                            // keep the stored price; the field is rewritten below
                        }
                    } else {
                        for (ServiceChildType i : child.getChildTypes()) {
                            i.setShort_price(0);
                        }
                    }
                    // Rewritten with the watcher attached, so it stores this price again and
                    // checks all types; for example, blurring an empty field ends with price 0,
                    // "0" shown and every type checked.
                    holder.edtPrice.setText("" + type.getShort_price());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row, for the single child passed to the constructor.
        return 1;
    }

    public static class TreatmentViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lnMain;
        public CustomFontEditText edtName, edtPrice;
        public ImageView cbItemChild;
        /**
         * Kept so the next bind can remove them before it sets the text.
         */
        public TextWatcher nameWatcher, priceWatcher;

        public TreatmentViewHolder(View itemView) {
            super(itemView);
            lnMain = (LinearLayout) itemView.findViewById(R.id.lnMainTreatment);
            edtName = (CustomFontEditText) itemView.findViewById(R.id.edtNameChildTreatment);
            edtPrice = (CustomFontEditText) itemView.findViewById(R.id.edtPriceChildTreatment);
            cbItemChild = (ImageView) itemView.findViewById(R.id.cbChildTreatment);
        }
    }
}
