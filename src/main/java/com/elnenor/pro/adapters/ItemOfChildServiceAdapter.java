/*
 * Shows one row per ServiceChildType in the shared types list, with a length label, an editable
 * short price and a check image, and writes edits straight back into those item objects. The label
 * comes from using getType() as an index into three length strings resolved once in the
 * constructor. Whether a row can be edited follows the fragment's public enable flag when the row
 * is bound, so a change of that flag shows only after a rebind. The price is saved both by a
 * TextWatcher kept on the holder and when the field loses focus, and typing a non-empty price also
 * checks the item.
 */
package com.elnenor.pro.adapters;

import android.content.Context;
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
import com.elnenor.pro.models.ServiceChildType;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;

import java.util.List;

public class ItemOfChildServiceAdapter extends RecyclerView.Adapter<ItemOfChildServiceAdapter.MyViewHolder> {
    public MainServMenuFragment mainFragment;
    private LayoutInflater inflater;
    /**
     * Labels indexed by ServiceChildType.getType(): 0 short, 1 medium, 2 long; any other type
     * value throws ArrayIndexOutOfBoundsException in onBindViewHolder.
     */
    String[] type;
    public List<ServiceChildType> types;

    public ItemOfChildServiceAdapter(MainServMenuFragment fragment, List<ServiceChildType> types) {
        this.types = types;
        this.mainFragment = fragment;
        inflater = (LayoutInflater) mainFragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        type = new String[]{fragment.getResources().getString(R.string.short_length), fragment.getResources().getString(R.string.medium_length),fragment.getResources().getString(R.string.long_length)} ;

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView tvItemChild;
        public CustomFontEditText edtItemChildPrice;
        public LinearLayout lnMain;

        public ImageView cbItemChild;
        /**
         * Kept on the holder so the next bind of a recycled row can detach the watcher that still
         * points at the previous item.
         */
        public TextWatcher priceWatcher;

        public MyViewHolder(View view) {
            super(view);
            lnMain = (LinearLayout) view.findViewById(R.id.lnMain);
            tvItemChild = (CustomFontTextView) view.findViewById(R.id.tvItemChildManserv);
            edtItemChildPrice = (CustomFontEditText) view.findViewById(R.id.edtItemChildPriceManserv);
            cbItemChild = (ImageView) view.findViewById(R.id.cbItemChildManserv);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_list_item_of_child_of_service, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ServiceChildType serviceChildType = types.get(position);
        // Null on the first bind of a newly created holder, when there is no earlier watcher to
        // remove.
        if (holder.priceWatcher != null) {
            holder.edtItemChildPrice.removeTextChangedListener(holder.priceWatcher);
        }
        // For example, getType() 1 picks the medium-length label.
        holder.tvItemChild.setText(String.valueOf(type[serviceChildType.getType()]));

        // Set while no watcher is attached, so filling the field during binding neither changes
        // the price nor checks the item.
        holder.edtItemChildPrice.setText(String.valueOf(serviceChildType.getShort_price()));

        // Enabled rows use the check_item images and a bordered field; disabled rows use the
        // main_checked/main_uncheck images and no field background.
        if (mainFragment.enable) {
            if (serviceChildType.getShort_checked()) {
                holder.cbItemChild.setImageResource(R.drawable.manserv_check_item);
            } else {
                holder.cbItemChild.setImageResource(R.drawable.manserv_no_check_item);
            }
            holder.tvItemChild.setTextColor(mainFragment.getContext().getResources().getColor(R.color.BlackFonts));
            holder.edtItemChildPrice.setBackground(mainFragment.getResources().getDrawable(R.drawable.manserv_custom_edit_text_promotion));
        } else {
            if (serviceChildType.getShort_checked()) {
                holder.cbItemChild.setImageResource(R.drawable.manserv_main_checked);
            } else {
                holder.cbItemChild.setImageResource(R.drawable.manserv_main_uncheck);
            }
            holder.tvItemChild.setTextColor(mainFragment.getContext().getResources().getColor(R.color.darkerFonts));
            holder.edtItemChildPrice.setBackground(null);
        }
        holder.tvItemChild.setEnabled(mainFragment.enable);
        holder.edtItemChildPrice.setEnabled(mainFragment.enable);
        holder.cbItemChild.setEnabled(mainFragment.enable);


        // Replaced on every bind so the click toggles the item this row now shows; the image it
        // sets is always the enabled-mode one.
        holder.cbItemChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceChildType.setShort_checked(!serviceChildType.getShort_checked());
                if (serviceChildType.getShort_checked()) {
                    holder.cbItemChild.setImageResource(R.drawable.manserv_check_item);
                } else {
                    holder.cbItemChild.setImageResource(R.drawable.manserv_no_check_item);
                }
            }
        });

        // Each bind removes the watcher of the earlier bind (above) before adding its own, so a
        // recycled row only writes into the item it now shows.
        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text leaves the stored price as it is; any non-empty text is parsed as an
                // int and also marks the type checked. Text that is not a whole number, or exceeds
                // the int range, is ignored.
                if (holder.edtItemChildPrice.getText().length() > 0) {
                    try {
                        serviceChildType.setShort_price(Integer.parseInt(holder.edtItemChildPrice.getText().toString()));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    holder.cbItemChild.setImageResource(R.drawable.manserv_check_item);
                    serviceChildType.setShort_checked(true);
                }
            }
        };
        holder.edtItemChildPrice.addTextChangedListener(holder.priceWatcher);

        holder.edtItemChildPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // A zero price is cleared on focus so the user starts from an empty field; the
                    // watcher ignores empty text, so the stored 0 stays.
                    if (serviceChildType.getShort_price() == 0) {
                        holder.edtItemChildPrice.setText("");
                    }
                } else {
                    // On focus loss, empty text stores 0 and non-numeric text keeps the old price;
                    // for example, blurring an empty field stores 0 and the field then shows "0".
                    if (!TextUtils.isEmpty("" + holder.edtItemChildPrice.getText())) {
                        try {
                            serviceChildType.setShort_price(Integer.parseInt("" + holder.edtItemChildPrice.getText()));
                        } catch (NumberFormatException e) {
                            // keep the stored price
                        }
                    } else {
                        serviceChildType.setShort_price(0);
                    }
                    // The watcher above is detached while the text is rewritten, so the rewrite
                    // does not change the checked flag.
                    holder.edtItemChildPrice.removeTextChangedListener(holder.priceWatcher);
                    holder.edtItemChildPrice.setText("" + serviceChildType.getShort_price());
                    holder.edtItemChildPrice.addTextChangedListener(holder.priceWatcher);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per entry in types.
        return types.size();
    }
}
