/*
 * On each tap, the four fields are read into a Stripe Card and checked in order: number, expiry,
 * CVC. The first check that fails shows its message in a dialog, and nothing is sent. A card that
 * passes all three is handed to AddCreditCardPresenter.getStripePublicKeyAndAddCard.
 */
package com.elnenor.pro.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.presenter.payment.AddCreditCardPresenter;
import com.elnenor.pro.utils.Utils;
import com.stripe.android.model.Card;

/**
 * Card form: the Stripe SDK's checks refuse a bad card here, a valid one goes to the presenter,
 * which sets result 200 and finishes once the card is linked.
 */
public class AddCreditCardActivity extends AppCompatActivity {
    private EditText etNumber, etMonth, etYear, etCvc;
    private AddCreditCardPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_credit_card);
        etNumber = (EditText) findViewById(R.id.et_card_number);
        etMonth = (EditText) findViewById(R.id.et_card_exp_month);
        etYear = (EditText) findViewById(R.id.et_card_exp_year);
        etCvc = (EditText) findViewById(R.id.et_card_cvc);
        presenter = new AddCreditCardPresenter(this);
        findViewById(R.id.btn_add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCard();
            }
        });
    }

    private void addCard() {
        // Month and year are null when their field is empty or not a number. The expiry check
        // receives them as they are.
        Card card = new Card(etNumber.getText().toString(), toInt(etMonth), toInt(etYear), etCvc.getText().toString());
        if (!card.validateNumber()) {
            showError(new Exception(getString(R.string.card_error_number)));
        } else if (!card.validateExpiryDate()) {
            showError(new Exception(getString(R.string.card_error_expiry)));
        } else if (!card.validateCVC()) {
            showError(new Exception(getString(R.string.card_error_cvc)));
        } else {
            presenter.getStripePublicKeyAndAddCard(card);
        }
    }

    /**
     * Returns null instead of throwing on bad text. For example, "" or "1a" gives null, and " 07 "
     * gives 7.
     */
    private static Integer toInt(EditText et) {
        try {
            return Integer.valueOf(et.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Public, so it can be called from outside the activity. Only the exception's message text is
     * shown.
     */
    public void showError(Exception e) {
        Utils.notificationDialog(e.getMessage(), this);
    }
}
