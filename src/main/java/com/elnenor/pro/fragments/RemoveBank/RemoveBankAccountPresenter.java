/*
 * Asks the user to confirm, then removes a linked bank card or Stripe account through
 * PaymentAccountPresenter and updates the owning LinkBankAccountFragment. Each public method opens
 * a confirmation dialog. On OK it shows the shared waiting dialog and passes a
 * CallBackRemovePayment to the matching presenter call. A status of 0 swaps the remove button for
 * the link button and rewrites the title. The constructor reads the fragment's context once, so
 * the presenter and the waiting dialog stay tied to the context the fragment had at that moment.
 */
package com.elnenor.pro.fragments.RemoveBank;

import android.app.Dialog;
import android.view.View;

import com.elnenor.pro.R;
import com.elnenor.pro.fragments.LinkBank.PaymentAccountPresenter;
import com.elnenor.pro.fragments.Nav.LinkBankAccountFragment;
import com.elnenor.pro.listeners.CallbackConfirmDialog;
import com.elnenor.pro.utils.Utils;

public class RemoveBankAccountPresenter {
    /**
     * Owning screen; on success its remove and link buttons and its title view are changed
     * directly.
     */
    LinkBankAccountFragment fragment;
    /**
     * Sends the removal requests; built from the fragment's context in the constructor.
     */
    PaymentAccountPresenter presenter;
    /**
     * One waiting dialog shared by both flows: shown on OK and dismissed on every callback
     * outcome.
     */
    Dialog waitingDialog;

    public RemoveBankAccountPresenter(LinkBankAccountFragment fragment) {
        this.fragment = fragment;
        presenter = new PaymentAccountPresenter(fragment.getContext());
        waitingDialog = Utils.getWaitingDialog(fragment.getContext());
    }

    /**
     * Confirms with the user, then asks the presenter to remove the bank card; if the dialog is
     * cancelled no request is made.
     */
    public void removeBank() {
        Utils.choiceDialog("Notification", "Confirm deleting credit card details?", fragment.getActivity(), new CallbackConfirmDialog() {
            @Override
            public void onClickOK() {
                waitingDialog.show();
                presenter.removeBank(new CallBackRemovePayment() {
                    @Override
                    public void onSuccess(int check) {
                        // Only status 0 updates the views; any other code dismisses the waiting
                        // dialog and shows a message.
                        switch (check) {
                            case 0:
                                fragment.btnRemoveBankCard.setVisibility(View.GONE);
                                fragment.btnLinkBank.setVisibility(View.VISIBLE);
                                fragment.tvTitleBank.setText("BANK ACCOUNT NOT LINKED");
                                waitingDialog.dismiss();
                                break;
                            default:
                                waitingDialog.dismiss();
                                Utils.notificationDialog("Cannot remove bank account, please try again.", fragment.getActivity());
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        // Any exception from the request shows the generic cannot-connect message,
                        // not the removal-failed text used for nonzero status codes.
                        Utils.notificationDialog(fragment.getResources().getString(R.string.mes_cannot_connect_to_server), fragment.getActivity());
                        waitingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onClickCancel() {
                // Cancel only dismisses the waiting dialog, which the cancel path never showed;
                // the presenter is not called.
                waitingDialog.dismiss();
            }
        });

    }

    /**
     * Same flow as removeBank, but it calls the presenter's Stripe removal and on status 0 updates
     * the Stripe button pair and title.
     */
    public void removeStripe() {
        Utils.choiceDialog("Notification", "Confirm deleting credit card details?", fragment.getActivity(), new CallbackConfirmDialog() {
            @Override
            public void onClickOK() {
                waitingDialog.show();
                presenter.removeStripe(new CallBackRemovePayment() {
                    @Override
                    public void onSuccess(int check) {
                        // As in removeBank, a code other than 0 dismisses the waiting dialog and
                        // shows a message.
                        switch (check) {
                            case 0:
                                fragment.btnRemoveStripe.setVisibility(View.GONE);
                                fragment.btnLinkStripe.setVisibility(View.VISIBLE);
                                fragment.tvTitleStripe.setText("STRIPE NOT LINKED");
                                waitingDialog.dismiss();
                                break;
                            default:
                                waitingDialog.dismiss();
                                Utils.notificationDialog("Cannot remove Stripe account, please try again.", fragment.getActivity());
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        Utils.notificationDialog(fragment.getResources().getString(R.string.mes_cannot_connect_to_server), fragment.getActivity());
                        waitingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onClickCancel() {
                waitingDialog.dismiss();
            }
        });

    }
}
