package com.elnenor.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.presenter.MainActivityPresenter;
import com.elnenor.pro.fragments.Nav.ManageServicesFragment;
import com.elnenor.pro.fragments.Nav.CustomerSPFragment;
import com.elnenor.pro.fragments.Nav.FAQFragment;
import com.elnenor.pro.fragments.Nav.GrowClientFragment;
import com.elnenor.pro.fragments.Nav.MyDashboardFragment;
import com.elnenor.pro.fragments.Nav.PhotoLibFragment;
import com.elnenor.pro.fragments.Nav.BuyPackageFragment;
import com.elnenor.pro.fragments.Nav.LinkBankAccountFragment;
import com.elnenor.pro.fragments.Nav.PrivacyPolicyFragment;
import com.elnenor.pro.fragments.Nav.ServiceGuideLineFragment;
import com.elnenor.pro.fragments.Nav.SettingsFragment;
import com.elnenor.pro.fragments.Nav.TermOfServiceFragment;
import com.elnenor.pro.fragments.SalonManagement.GetStarted.SalonManagementGetStartedFragment;
import com.elnenor.pro.fragments.SalonManagement.SalonManagementMainboardFragment;
import com.elnenor.pro.models.PersonalProfile;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The main screen after sign-in: a toolbar whose three right-hand buttons the screens share, one
 * fragment container, and the drawer that opens each screen and logs out.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private CustomFontTextView tvTitle;
    private ImageButton imbTopRight, imbTopRight2, imbTopRight3;
    private CircleImageView civAvatarHeader;
    private CustomFontTextView tvNameHeader, tvEmailHeader;

    private MainActivityPresenter presenter;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitle = (CustomFontTextView) findViewById(R.id.tvTitleMain);
        imbTopRight = (ImageButton) findViewById(R.id.imbTopRight);
        imbTopRight2 = (ImageButton) findViewById(R.id.imbTopRight2);
        imbTopRight3 = (ImageButton) findViewById(R.id.imbTopRight3);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        civAvatarHeader = (CircleImageView) header.findViewById(R.id.civAvatarHeader);
        tvNameHeader = (CustomFontTextView) header.findViewById(R.id.tvNameHeader);
        tvEmailHeader = (CustomFontTextView) header.findViewById(R.id.tvEmailHeader);
        // A pro who joined a salon does not manage one.
        setSalonManagementMenuVisibility(!AppSharedPrefs.isUserJoinedSalon(this));

        presenter = new MainActivityPresenter(this, Utils.getScreenWidth(this));
        presenter.refreshHeaderView();
        presenter.getUniqueId();
        presenter.checkIsPendingInvitation();

        if (savedInstanceState == null) {
            MenuItem home = navigationView.getMenu().getItem(0);
            home.setChecked(true);
            onNavigationItemSelected(home);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.nav_log_out) {
            presenter.logOut();
        } else {
            Fragment fragment = getFragment(item.getItemId());
            if (fragment != null) {
                tvTitle.setText(item.getTitle());
                // The shared toolbar buttons are shown again by the screens that use them.
                imbTopRight.setVisibility(View.GONE);
                imbTopRight2.setVisibility(View.GONE);
                imbTopRight3.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_fragment_container, fragment)
                        .commit();
            }
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The screen of a drawer item, or null for an item without one.
     */
    private Fragment getFragment(int itemId) {
        switch (itemId) {
            case R.id.nav_home:
                return new MyDashboardFragment();
            case R.id.nav_manage_services:
                return new ManageServicesFragment();
            case R.id.nav_photo_lib:
                return new PhotoLibFragment();
            case R.id.nav_grow_client:
                return new GrowClientFragment();
            case R.id.nav_settings:
                return new SettingsFragment();
            case R.id.nav_faq:
                return new FAQFragment();
            case R.id.nav_term_of_service:
                return new TermOfServiceFragment();
            case R.id.nav_privacy_policy:
                return new PrivacyPolicyFragment();
            case R.id.nav_service_guideline:
                return new ServiceGuideLineFragment();
            case R.id.nav_customer_support:
                return new CustomerSPFragment();
            case R.id.nav_link_bank:
                return new LinkBankAccountFragment();
            case R.id.nav_buy_package:
                return new BuyPackageFragment();
            case R.id.nav_salon_management:
                // An approved salon's owner manages it; everyone else is offered to create one.
                return AppSharedPrefs.isUserAsSalonOwner(this) ? new SalonManagementMainboardFragment()
                        : new SalonManagementGetStartedFragment();
            default:
                return null;
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Results of requests the activity itself started (e.g. billing, adding a contact) go on to
     * the screens; results of a fragment's own requests reach it through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public NavigationView getNavigationView() {
        return navigationView;
    }

    public void setSalonManagementMenuVisibility(boolean visible) {
        navigationView.getMenu().findItem(R.id.nav_salon_management).setVisible(visible);
    }

    public void refreshHeaderView(PersonalProfile profile) {
        tvNameHeader.setText(profile.getFirstname() + " " + profile.getLastname());
        tvEmailHeader.setText(profile.getEmail());
        Glide.with(getApplicationContext())
                .load(AppConstant.url("http://api.salonapp.example/") + profile.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .into(civAvatarHeader);
    }

    public void askUserToUpdateAccount() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.ask_update_account)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public void retryLoginForChat() {
    }
}
