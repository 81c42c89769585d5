/*
 * The button sends the three trimmed fields to CreateSalonPresenter, which reports back through
 * the View callbacks this activity implements. On success, a pending flag is saved in
 * AppSharedPrefs, a toast confirms and the screen closes. On error, a snackbar is anchored to the
 * button and the form stays open for another try.
 */
package com.elnenor.pro.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.presenter.CreateSalonPresenter;
import com.elnenor.pro.utils.AppSharedPrefs;
import com.elnenor.pro.utils.CustomFontEditText;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseActivity;

/**
 * Form that asks the server for a new salon (name, address, phone). The salon stays pending until
 * the server approves it.
 */
public class CreateSalonActivity extends BaseActivity implements CreateSalonPresenter.View {
    private CustomFontEditText etSalonName;
    private CustomFontEditText etSalonAddress;
    private CustomFontEditText etSalonPhone;
    private Button btnCreateSalon;

    private CreateSalonPresenter presenter;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_create_salon;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etSalonName = findViewById(R.id.etSalonName);
        etSalonAddress = findViewById(R.id.etSalonAddress);
        etSalonPhone = findViewById(R.id.etSalonPhone);
        btnCreateSalon = findViewById(R.id.btnCreateSalon);

        presenter = new CreateSalonPresenter(this, this);
        // Nothing is checked here. Empty fields reach the presenter as empty strings.
        btnCreateSalon.setOnClickListener(v -> presenter.createSalon(etSalonName.getText().toString().trim(),
                etSalonAddress.getText().toString().trim(), etSalonPhone.getText().toString().trim()));
    }

    @Override
    public void onCreateSalonSuccess(Object data) {
        // Saved before finish, so the screen shown next can already read it. The data passed to
        // this callback is not used.
        AppSharedPrefs.setCreateAccountPending(true, this);
        Utils.showToast(this, getString(R.string.create_salon_success));
        finish();
    }

    @Override
    public void onCreateSalonError() {
        Utils.showSnack(getString(R.string.create_salon_error), btnCreateSalon);
    }
}
