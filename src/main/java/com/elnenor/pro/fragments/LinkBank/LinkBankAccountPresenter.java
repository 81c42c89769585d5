/*
 * Runs the two link-status checks for LinkBankAccountFragment through PaymentAccountPresenter and
 * writes the results straight into the fragment's public views. A check result of 1 switches that
 * card to its linked state: linked title text, link button hidden, remove button shown. Any other
 * result leaves the views as they were. Every path ends by dismissing the fragment's loading
 * indicator.
 */
package com.elnenor.pro.fragments.LinkBank;

import android.view.View;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.Nav.LinkBankAccountFragment;
import com.elnenor.pro.utils.Utils;

public class LinkBankAccountPresenter {
    LinkBankAccountFragment fragment;
    PaymentAccountPresenter presenter;

    public LinkBankAccountPresenter(LinkBankAccountFragment fragment) {
        this.fragment = fragment;
        // Takes the fragment's context once; every later request reads its token through it.
        presenter = new PaymentAccountPresenter(fragment.getContext());
    }

    public void checkAddedBankAccount() {
        presenter.checkAddedBankAccount(new CallBackPayment() {
            @Override
            public void onSuccess(int check) {
                if (check == 1) {
                    fragment.tvTitleBank.setText(fragment.getResources().getString(R.string.message_added_bank_account));
                    fragment.btnLinkBank.setVisibility(View.GONE);
                    fragment.btnRemoveBankCard.setVisibility(View.VISIBLE);
                    fragment.imgBank.setImageResource(R.drawable.ic_link_bank_active);
                }
                fragment.dismisLoading();
            }

            @Override
            public void onFailure(Exception e) {
                // Only the bank check shows a snackbar on failure; the Stripe check just logs and
                // dismisses.
                Utils.showSnack("Connection failed",fragment.getView());
                fragment.dismisLoading();
                e.printStackTrace();
            }
        });
    }

    public void checkHadAccountStripe() {
        presenter.checkHadAccountStripe(new CallBackPayment() {
            @Override
            public void onSuccess(int check) {
                fragment.dismisLoading();
                // 1 means a Stripe account is connected; any other value keeps the link button
                // shown.
                if (check == 1) {
                    fragment.tvTitleStripe.setText(fragment.getResources().getString(R.string.message_had_account_stripe));
                    fragment.btnLinkStripe.setVisibility(View.GONE);
                    fragment.btnRemoveStripe.setVisibility(View.VISIBLE);
                    fragment.dismisLoading();
                } else {
                    fragment.dismisLoading();
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                fragment.dismisLoading();

            }
        });
    }
}
