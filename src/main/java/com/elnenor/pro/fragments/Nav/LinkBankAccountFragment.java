/*
 * Screen for linking or removing a bank card and a Stripe account. A loading dialog appears when
 * the view is created, and the presenters, built with this fragment, check both link states on
 * every onResume; dismisLoading lets them hide the dialog. The link buttons open the add-card and
 * Stripe registration activities with request codes 101 and 100, and onActivityResult changes the
 * views when those return 200. The remove buttons delegate to the removal presenter.
 */
package com.elnenor.pro.fragments.Nav;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.AddCreditCardActivity;
import com.elnenor.pro.activities.RegisterAccountStripeActivity;
import com.elnenor.pro.fragments.LinkBank.LinkBankAccountPresenter;
import com.elnenor.pro.fragments.RemoveBank.RemoveBankAccountPresenter;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;

public class LinkBankAccountFragment extends Fragment {
    /**
     * Public, like the other view fields, and both presenters receive this fragment.
     */
    public CustomFontTextView tvTitleBank, tvTitleStripe, btnLinkBank, btnLinkStripe,btnRemoveBankCard,btnRemoveStripe;
    public ImageView imgBank;
    LinkBankAccountPresenter presenterLinkBank;
    RemoveBankAccountPresenter presenterRemoveBank;
    public RelativeLayout rlBank, rlStripe;
    public Dialog loading;
    /**
     * Set to true when the Stripe link button is tapped and never reset in this class.
     */
    public boolean isLogin = false;

    private void getControl(View rootView) {
        rlStripe = (RelativeLayout) rootView.findViewById(R.id.rl_stripe);

        tvTitleBank = (CustomFontTextView) rootView.findViewById(R.id.tv_title_bank_account);
        tvTitleStripe = (CustomFontTextView) rootView.findViewById(R.id.tv_title_stripe_account);

        btnLinkBank = (CustomFontTextView) rootView.findViewById(R.id.btn_link_bank_account);
        btnLinkStripe = (CustomFontTextView) rootView.findViewById(R.id.btn_stripe_connect);

        btnRemoveBankCard = (CustomFontTextView) rootView.findViewById(R.id.btn_remove_card);
        btnRemoveStripe = (CustomFontTextView) rootView.findViewById(R.id.btn_remove_stripe);

        imgBank = (ImageView) rootView.findViewById(R.id.img_background_bank);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_link_bank_account, container, false);
        // Shown before the presenters exist and stays up until dismisLoading is called.
        loading = Utils.getWaitingDialog(getActivity());
        loading.show();
        // Must run before setOnClickEvent, which attaches listeners to the buttons found here.
        getControl(rootView);

        presenterLinkBank = new LinkBankAccountPresenter(this);
        presenterRemoveBank = new RemoveBankAccountPresenter(this);

        setOnClickEvent();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from either started activity, so the status
        // is checked again even when the result code was not 200.
        presenterLinkBank.checkAddedBankAccount();
        presenterLinkBank.checkHadAccountStripe();
    }

    private void setOnClickEvent() {
        btnLinkBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AddCreditCardActivity.class);
                // Request code 101 is matched in onActivityResult.
                startActivityForResult(i, 101);
            }
        });

        btnLinkStripe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLogin = true;
                Intent i = new Intent(getActivity(), RegisterAccountStripeActivity.class);
                startActivityForResult(i, 100);
            }
        });

        btnRemoveBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenterRemoveBank.removeBank();
            }
        });

        btnRemoveStripe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenterRemoveBank.removeStripe();
            }
        });
    }
    /**
     * Assumes onCreateView has already created the dialog.
     */
    public void dismisLoading(){
        loading.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 200 counts as success here; other codes, such as a cancel (0) or
        // Activity.RESULT_OK (-1), leave the views unchanged. A Stripe success swaps the link
        // button for the remove button and updates the title.
        if(requestCode == 100){
            if(resultCode == 200){
                tvTitleStripe.setText(getResources().getString(R.string.message_had_account_stripe));
                btnLinkStripe.setVisibility(View.GONE);
                btnRemoveStripe.setVisibility(View.VISIBLE);
                Log.v("BANK", "Stripe Result");
            }
        }else if(requestCode == 101){
            // A card success shows the remove button, hides the link button, and switches the
            // title and image to their added state.
            if(resultCode == 200){
                btnRemoveBankCard.setVisibility(View.VISIBLE);
                tvTitleBank.setText(getString(R.string.message_added_bank_account));
                imgBank.setImageResource(R.drawable.ic_link_bank_active);
                btnLinkBank.setVisibility(View.GONE);

            }
        }
    }
}
