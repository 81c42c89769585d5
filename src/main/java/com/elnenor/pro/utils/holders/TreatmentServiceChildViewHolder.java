/*
 * Edit row for one child of a treatment service: a name field, a price field and a check image,
 * with a header shown only on the first row. The child's first type supplies the price and checked
 * state shown, and every edit writes the same value to all of the child's types. The fragment's
 * enable flag decides whether the row is editable with edit-style backgrounds or read-only with
 * plain ones. Text watchers are attached only while a field has focus; on focus loss they are
 * removed, and the price is parsed again and the field reset.
 */
package com.elnenor.pro.utils.holders;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.ManServ.MainServices.MainServMenuFragment;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.models.ServiceChildType;
import com.elnenor.pro.utils.CustomFontEditText;

public class TreatmentServiceChildViewHolder extends AbstractExpandableItemViewHolder {


    /**
     * These four fields are filled by TreatmentServiceChildViewHolder_ViewBinding when the
     * constructor calls ButterKnife.bind.
     */
    @BindView(R.id.titleContainer)
    public LinearLayout titleContainer;
    @BindView(R.id.edtNameChildTreatment)
    public CustomFontEditText edtNameChildTreatment;
    @BindView(R.id.edtPriceChildTreatment)
    public CustomFontEditText edtPriceChildTreatment;
    @BindView(R.id.cbChildTreatment)
    public ImageView cbChildTreatment;
    /**
     * Each holds the watcher added by the latest focus gain, so the focus-loss branch removes that
     * same instance.
     */
    private TextWatcher nameTreatmentTextWatcher, mTextWatcher;

    private MainServMenuFragment fragment;

    public TreatmentServiceChildViewHolder(View itemView) {
        super(itemView);
        // Must run before bind, which uses all four views; a missing id fails here rather than at
        // bind time.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Position 0 shows the title container. The else branch is needed because recycled views may
     * still have it visible from an earlier row.
     */
    public void bind(MainServMenuFragment menuFragment, ServiceChild child, int position) {
        fragment = menuFragment;
        if (position == 0) {
    		titleContainer.setVisibility(View.VISIBLE);
    	}
        else {
            titleContainer.setVisibility(View.GONE);
        }
    	edtNameChildTreatment.setText(child.getName(fragment.getContext()));
        // The child must have at least one type, since get(0) throws on an empty list. The row
        // displays and tests this first type's price and checked state.
        ServiceChildType type = child.getChildTypes().get(0);
        edtPriceChildTreatment.setText(String.valueOf(type.getShort_price()));
        // Editable mode uses the same check icons that the click listener sets. Read-only mode
        // uses a separate pair of icons and removes the field backgrounds.
        if(fragment.enable){
            if (type.getShort_checked()) {
                cbChildTreatment.setImageResource(R.drawable.manserv_check_item);
            } else {
                cbChildTreatment.setImageResource(R.drawable.manserv_no_check_item);
            }
            edtNameChildTreatment.setBackground(fragment.getResources().getDrawable(R.drawable.manserv_custom_edit_text_promotion));
            edtPriceChildTreatment.setBackground(fragment.getResources().getDrawable(R.drawable.manserv_custom_edit_text_promotion));
        }else{
            if (type.getShort_checked()) {
                cbChildTreatment.setImageResource(R.drawable.manserv_main_checked);
            } else {
                cbChildTreatment.setImageResource(R.drawable.manserv_main_uncheck);
            }
            edtNameChildTreatment.setBackground(null);
            edtPriceChildTreatment.setBackground(null);

        }
        edtNameChildTreatment.setEnabled(fragment.enable);
        edtPriceChildTreatment.setEnabled(fragment.enable);
        cbChildTreatment.setEnabled(fragment.enable);
        // Listeners are set again on every bind, replacing those left from the view's previous
        // child, and they capture this call's child and type.
        cbChildTreatment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A child whose first price is 0 cannot be toggled. Each type's flag is flipped on
                // its own, so types that disagree keep disagreeing. For example, flags true, false
                // become false, true, and the icon follows the first type and shows unchecked.
                if (type.getShort_price() != 0) {
                    for (ServiceChildType i : child.getChildTypes()) {
                        i.setShort_checked(!i.getShort_checked());
                    }
                    if (type.getShort_checked()) {
                        cbChildTreatment.setImageResource(R.drawable.manserv_check_item);
                    } else {
                        cbChildTreatment.setImageResource(R.drawable.manserv_no_check_item);
                    }
                }
            }
        });

        // A focus gain creates and adds a fresh watcher into the field. A focus loss removes the
        // watcher stored by the latest gain.
        edtNameChildTreatment.setOnFocusChangeListener((view, b) -> {
            if (b) {
                nameTreatmentTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Any change, even clearing to empty, stores the whole field text as the
                        // name and marks every type checked, so renaming a row also selects it.
                        String name = edtNameChildTreatment.getText() + "";
                        child.setName(name);
                        cbChildTreatment.setImageResource(R.drawable.manserv_check_item);
                        for (ServiceChildType i : child.getChildTypes()) {
                            i.setShort_checked(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                edtNameChildTreatment.addTextChangedListener(nameTreatmentTextWatcher);
            } else {
                edtNameChildTreatment.removeTextChangedListener(nameTreatmentTextWatcher);
            }

        });

        edtPriceChildTreatment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mTextWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // An empty field means price 0; non-numeric or out-of-range input
                            // is ignored.
                            int price = 0;
                            if (!edtPriceChildTreatment.getText().toString().equalsIgnoreCase("")) {
                                try {
                                    // A leading minus sign parses, so "-5" is stored as -5. Text
                                    // that is not a number leaves every type unchanged.
                                    price = Integer.parseInt(edtPriceChildTreatment.getText().toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                            }
                            for (ServiceChildType i : child.getChildTypes()) {
                                i.setShort_price(price);
                                i.setShort_checked(true);
                            }
                            cbChildTreatment.setImageResource(R.drawable.manserv_check_item);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    };
                    // Added after the clear below, so clearing a 0 price is not taken as an edit.
                    if (type.getShort_price() == 0) {
                        // A stored price of 0 shows as an empty field while editing, so typing
                        // starts from blank instead of after a 0.
                        edtPriceChildTreatment.setText("");
                    }
                    edtPriceChildTreatment.addTextChangedListener(mTextWatcher);

                } else {
                    // On focus loss the text is parsed again and written to every type; empty text
                    // resets the price to 0; out-of-range text keeps the stored price.
                    if(!TextUtils.isEmpty(edtPriceChildTreatment.getText()+"")){
                        try {
                            for(ServiceChildType i : child.getChildTypes()){
                                // If parsing fails, it fails on the first type before any price is
                                // written, so all types keep matching prices.
                                i.setShort_price(Integer.parseInt(edtPriceChildTreatment.getText()+""));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }else{
                        for(ServiceChildType i : child.getChildTypes()){
                            i.setShort_price(0);
                        }
                    }
                    // Resets the displayed text to the stored price, e.g. a cleared field shows
                    // "0" again; the watcher is removed first so the reset is not taken as an
                    // edit.
                    edtPriceChildTreatment.removeTextChangedListener(mTextWatcher);
                    edtPriceChildTreatment.setText(String.valueOf(type.getShort_price()));
                }
            }
        });
    }


}
