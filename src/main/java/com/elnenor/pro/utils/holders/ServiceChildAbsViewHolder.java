/*
 * Binds one service row of an expandable list: the service name plus three price fields with tick
 * boxes for the short, medium and long variants. Views are injected by ButterKnife at
 * construction; bind first resets all three pairs and then attaches each of the child's types to
 * its pair. Edits write straight into the ServiceChildType models, and the fragment's enable flag
 * decides whether inputs are editable and which icons show. A field's text watcher is created and
 * added when it gains focus and removed when it loses focus, through the shared mTextWatcher
 * field.
 */
package com.elnenor.pro.utils.holders;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.elnenor.pro.R;
import com.elnenor.pro.fragments.ManServ.MainServices.MainServMenuFragment;
import com.elnenor.pro.models.ServiceChild;
import com.elnenor.pro.models.ServiceChildType;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.CustomFontTextView;

public class ServiceChildAbsViewHolder extends AbstractExpandableItemViewHolder {

    /**
     * Holds the watcher most recently created by a focus gain; clearView and focus loss remove
     * whatever it refers to.
     */
    private TextWatcher mTextWatcher;

    @BindView(R.id.tvServName)
    public CustomFontTextView tvServName;

    @BindView(R.id.edtPriceShort)
    public CustomFontEditText edtPriceShort;
    @BindView(R.id.cbPriceShort)
    public ImageView cbPriceShort;

    @BindView(R.id.edtPriceMedium)
    public CustomFontEditText edtPriceMedium;
    @BindView(R.id.cbPriceMedium)
    public ImageView cbPriceMedium;

    @BindView(R.id.edtPriceLong)
    public CustomFontEditText edtPriceLong;
    @BindView(R.id.cbPriceLong)
    public ImageView cbPriceLong;

    public ServiceChildAbsViewHolder(View v){
        super(v);

        // ButterKnife fills the @BindView fields from v, so they are usable once the constructor
        // returns.
        ButterKnife.bind(this, v);
    }

    public void bind(MainServMenuFragment mFragment, final ServiceChild child) {
        tvServName.setText(child.getName(mFragment.getContext()));

        // Type 0, 1 and 2 select the short, medium and long fields; any other type is skipped, and
        // fields with no matching type are cleared and detached from any earlier model.
        clearView(edtPriceShort, cbPriceShort, mFragment);
        clearView(edtPriceMedium, cbPriceMedium, mFragment);
        clearView(edtPriceLong, cbPriceLong, mFragment);
        // A later type with the same code rebinds the same pair, so the last one in the list wins.
        for (final ServiceChildType type : child.getChildTypes()) {
            switch (type.getType()) {
                case ServiceChildType.TYPE_SHORT: {
                    bindView(edtPriceShort, cbPriceShort, type, mFragment);
                    break;
                }
                case ServiceChildType.TYPE_MEDIUM: {
                    bindView(edtPriceMedium, cbPriceMedium, type, mFragment);
                    break;
                }
                case ServiceChildType.TYPE_LONG: {
                    bindView(edtPriceLong, cbPriceLong, type, mFragment);
                    break;
                }
            }
        }
    }

    /**
     * Removing the listeners before setText("") keeps the reset from writing into a previously
     * bound model; the unchecked icon follows the fragment's mode.
     */
    private void clearView(CustomFontEditText edtPrice, ImageView cbPrice, MainServMenuFragment mFragment) {
        edtPrice.setOnFocusChangeListener(null);
        edtPrice.removeTextChangedListener(mTextWatcher);
        edtPrice.setText("");
        cbPrice.setOnClickListener(null);
        cbPrice.setImageResource(mFragment.enable ? R.drawable.manserv_no_check_item : R.drawable.manserv_main_uncheck);
    }

    /**
     * The parameter names say short, but bind passes whichever field, box and type match, and the
     * model's short_price and short_checked hold the value for each of them.
     */
    private void bindView(final CustomFontEditText edtPriceShort, final ImageView cbPriceShort, final ServiceChildType serviceChildType, MainServMenuFragment mFragment) {
        if (TextUtils.isEmpty(String.valueOf(serviceChildType.getShort_price()))) {
            edtPriceShort.setText("0");
        } else {
            edtPriceShort.setText(String.valueOf(serviceChildType.getShort_price()));
        }
        // Enabled mode shows check/no-check icons with the bordered background; disabled mode
        // shows the main checked/unchecked icons and no background.
        if (mFragment.enable) {
            if (serviceChildType.getShort_checked()) {
                cbPriceShort.setImageResource(R.drawable.manserv_check_item);
            } else {
                cbPriceShort.setImageResource(R.drawable.manserv_no_check_item);
            }
            edtPriceShort.setBackground(mFragment.getResources()
                    .getDrawable(R.drawable.manserv_custom_edit_text_promotion));
        } else {
            if (serviceChildType.getShort_checked()) {
                cbPriceShort.setImageResource(R.drawable.manserv_main_checked);
            } else {
                cbPriceShort.setImageResource(R.drawable.manserv_main_uncheck);
            }
            edtPriceShort.setBackground(null);
        }
        edtPriceShort.setEnabled(mFragment.enable);
        cbPriceShort.setEnabled(mFragment.enable);
        // Each click flips the model's checked flag and redraws with the edit-mode icons.
        cbPriceShort.setOnClickListener(view -> {
            serviceChildType.setShort_checked(!serviceChildType.getShort_checked());
            if (serviceChildType.getShort_checked()) {
                cbPriceShort.setImageResource(R.drawable.manserv_check_item);
            } else {
                cbPriceShort.setImageResource(R.drawable.manserv_no_check_item);
            }
        });

        edtPriceShort.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // A new watcher per focus gain is tied to this field and type, and mTextWatcher
                // keeps it so the later removal finds it.
                mTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                        // Typing a non-empty price stores it and ticks the box. Overflowing text
                        // is ignored.
                        if (sequence.length() > 0 && edtPriceShort.isFocused()) {
                            try {
                                serviceChildType.setShort_price(Integer.parseInt(sequence.toString()));
                            } catch (NumberFormatException e) {
                                return;
                            }

                            cbPriceShort.setImageResource(R.drawable.manserv_check_item);
                            serviceChildType.setShort_checked(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }

                };
                edtPriceShort.addTextChangedListener(mTextWatcher);
                // A stored 0 is cleared so typing starts from an empty field; that empty text
                // fails the length check and stores nothing.
                if (serviceChildType.getShort_price() == 0) {
                    edtPriceShort.setText("");
                }
            } else {
                // Losing focus commits the field: empty text stores 0, and the field is rewritten
                // from the model, e.g. "" shows "0" again; overflowing text keeps the stored price.
                if (!TextUtils.isEmpty("" + edtPriceShort.getText())) {
                    try {
                        // Typing "25" already stored 25 while typing; this stores it again and the
                        // rewrite below shows "25".
                        serviceChildType.setShort_price(Integer.parseInt(edtPriceShort.getText() + ""));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    serviceChildType.setShort_price(0);
                }
                edtPriceShort.setText(String.valueOf(serviceChildType.getShort_price()));
                // The rewrite above runs with the watcher still attached and relies on the
                // isFocused check; removal comes last.
                edtPriceShort.removeTextChangedListener(mTextWatcher);
            }
        });
    }
}
