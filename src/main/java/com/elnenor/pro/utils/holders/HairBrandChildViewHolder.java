/*
 * Binds the child row of an expandable hair-brand list: a nested RecyclerView shows the child's
 * brands, and a free-text "other" brand has a name, a description and a tick box. The other entry
 * lives in the fragment's hairBrandOther, which bind reads to fill the fields and which the text
 * watchers and tick box write back into, so edits are held by the fragment rather than the row.
 * The fragment's enable flag chooses between editable and read-only styling and enables or
 * disables the inputs.
 */
package com.elnenor.pro.utils.holders;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elnenor.pro.R;
import com.elnenor.pro.adapters.ItemOfHairBrandAdapter;
import com.elnenor.pro.fragments.ManServ.MainServices.MainServMenuFragment;
import com.elnenor.pro.models.HairBrandChild;
import com.elnenor.pro.utils.CustomFontEditText;

public class HairBrandChildViewHolder extends ChildViewHolder {
    public HairBrandChild child;
    public MainServMenuFragment fragment;
    public RecyclerView rvitem;
    public ItemOfHairBrandAdapter adapter;
    public ImageView cbItemOther;
    public CustomFontEditText edtNameOther,edtDescriptionOther;

    public HairBrandChildViewHolder(View itemView) {
        super(itemView);
        rvitem = (RecyclerView) itemView.findViewById(R.id.rv_item_hair_brand);
        edtNameOther = (CustomFontEditText) itemView.findViewById(R.id.edt_name_hair_brand_other);
        edtDescriptionOther = (CustomFontEditText) itemView.findViewById(R.id.edt_description_hair_brand);
        cbItemOther = (ImageView) itemView.findViewById(R.id.cb_item_hair_brand_other);
        // The tag carries the tick state as a Boolean; starting at false keeps the (boolean) cast
        // in the click listener valid even when bind finds no hairBrandOther to copy from.
        cbItemOther.setTag(false);
    }

    public void bind(final MainServMenuFragment fragment, final HairBrandChild child) {
        this.fragment = fragment;
        this.child = child;
        edtNameOther.setEnabled(fragment.enable);
        edtDescriptionOther.setEnabled(fragment.enable);
        cbItemOther.setEnabled(fragment.enable);
        // A fresh adapter and layout manager are created on every bind, so the nested list
        // reflects the brand list of the child just bound.
        adapter = new ItemOfHairBrandAdapter(this.fragment, child.getHairBrand());
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this.fragment.getContext());
        rvitem.setLayoutManager(manager);
        rvitem.setItemAnimator(new DefaultItemAnimator());
        rvitem.setAdapter(adapter);
        // With no hairBrandOther, the fields, tag and icon keep whatever the row last showed.
        if (fragment.hairBrandOther != null) {
            cbItemOther.setTag(fragment.hairBrandOther.isCheck());
            // The name is looked up with the fragment's context; a null name or description clears
            // the field instead of showing text.
            if (fragment.hairBrandOther.getName(fragment.getContext())!= null) {
                edtNameOther.setText(""+ fragment.hairBrandOther.getName(fragment.getContext()));
            } else {
                edtNameOther.setText("");
            }
            if (fragment.hairBrandOther.getDescription() != null) {
                edtDescriptionOther.setText("" + fragment.hairBrandOther.getDescription());
            } else {
                edtDescriptionOther.setText("");
            }
            // Editable mode uses the check/no-check icons, the bordered edit-text background and
            // black text; read-only mode uses the main checked/unchecked icons, no background and
            // darker text. Both set the same description hint.
            if (fragment.enable) {
                if (fragment.hairBrandOther.isCheck()) {
                    cbItemOther.setImageResource(R.drawable.manserv_check_item);
                } else {
                    cbItemOther.setImageResource(R.drawable.manserv_no_check_item);
                }
                edtNameOther.setBackground(fragment.getResources()
                        .getDrawable(R.drawable.manserv_custom_edit_text_promotion));
                edtDescriptionOther.setBackground(fragment.getResources()
                        .getDrawable(R.drawable.manserv_custom_edit_text_promotion));
                edtNameOther.setTextColor(fragment.getResources().getColor(R.color.BlackFonts));
                edtDescriptionOther.setTextColor(fragment.getResources().getColor(R.color.BlackFonts));
                edtDescriptionOther.setHint(fragment.getResources().getString(R.string.description));
            } else {
                if (fragment.hairBrandOther.isCheck()) {
                    cbItemOther.setImageResource(R.drawable.manserv_main_checked);
                } else {
                    cbItemOther.setImageResource(R.drawable.manserv_main_uncheck);
                }
                edtNameOther.setBackground(null);
                edtDescriptionOther.setBackground(null);
                edtDescriptionOther.setTextColor(fragment.getResources().getColor(R.color.darkerFonts));
                edtNameOther.setTextColor(fragment.getResources().getColor(R.color.darkerFonts));
                edtDescriptionOther.setHint(fragment.getResources().getString(R.string.description));
            }
        }

        // Every edit of the name is copied into hairBrandOther; emptying the name also unticks the
        // box in the tag, the model and the icon, so clearing the name drops its selection.
        edtNameOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (fragment.hairBrandOther != null) {
                    fragment.hairBrandOther.setName("" + edtNameOther.getText());
                }
                if (TextUtils.isEmpty("" + edtNameOther.getText())) {
                    cbItemOther.setTag(false);
                    fragment.hairBrandOther.setCheck(false);
                    cbItemOther.setImageResource(R.drawable.manserv_no_check_item);
                }
            }
        });
        // Description edits are copied into hairBrandOther as typed, without touching the tick.
        edtDescriptionOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (fragment.hairBrandOther != null) {
                    fragment.hairBrandOther.setDescription("" + edtDescriptionOther.getText());
                }
            }
        });

        // Taps are ignored while the name is empty. Otherwise the tag flips and is copied to the
        // model, e.g. tag false and name "abc": the icon becomes checked, the tag true, and
        // setCheck(true) is called.
        cbItemOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty("" + edtNameOther.getText().toString())) {
                    if ((boolean) cbItemOther.getTag()) {
                        cbItemOther.setImageResource(R.drawable.manserv_no_check_item);
                        cbItemOther.setTag(false);
                    } else {
                        cbItemOther.setImageResource(R.drawable.manserv_check_item);
                        cbItemOther.setTag(true);
                    }
                    fragment.hairBrandOther.setCheck((boolean) cbItemOther.getTag());
                }
            }
        });
    }

}
