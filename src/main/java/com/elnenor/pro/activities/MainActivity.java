/*
 * Hosts the signed-in screens: it builds the toolbar, navigation drawer and drawer header, then
 * lets MainActivityPresenter fill the header, fetch ids and check for a pending invitation, and
 * GetIdPresenter prepare chat. Each drawer tap replaces the single fragment in
 * main_fragment_container, resets the title and hides the three shared toolbar buttons. Salon
 * events arrive through EventBus while the activity is started, and the same handlers are called
 * directly when a tapped notification launches or re-enters the activity. The salon management
 * drawer item is shown or hidden from the joined flag kept in AppSharedPrefs.
 */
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.presenter.ChatPresenter.GetIdPresenter;
import com.elnenor.pro.activities.presenter.MainActivityPresenter;
import com.elnenor.pro.fragments.Main.clients.ClientsFragment;
import com.elnenor.pro.fragments.Nav.AccInfoFragment;
import com.elnenor.pro.fragments.Nav.ManageServicesFragment;
import com.elnenor.pro.fragments.Nav.CustomerSPFragment;
import com.elnenor.pro.fragments.Nav.FAQFragment;
import com.elnenor.pro.fragments.Nav.GrowClientFragment;
import com.elnenor.pro.fragments.Nav.MyDashboardFragment;
import com.elnenor.pro.fragments.Nav.PhotoLibFragment;
import com.elnenor.pro.fragments.Nav.BuyPackageFragment;
import com.elnenor.pro.fragments.Nav.LinkBankAccountFragment;
import com.elnenor.pro.dialogs.InviteIncomingDialog;
import com.elnenor.pro.dialogs.JoinSalonRequestDialog;
import com.elnenor.pro.fragments.Nav.InboxFragment;
import com.elnenor.pro.fragments.Nav.PrivacyPolicyFragment;
import com.elnenor.pro.fragments.Nav.ServiceGuideLineFragment;
import com.elnenor.pro.fragments.Nav.SettingsFragment;
import com.elnenor.pro.fragments.Nav.TermOfServiceFragment;
import com.elnenor.pro.fragments.SalonManagement.GetStarted.SalonManagementGetStartedFragment;
import com.elnenor.pro.fragments.SalonManagement.SalonManagementMainboardFragment;
import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.InvitePro.AcceptSalonImpl;
import com.elnenor.pro.fragments.SalonManagement.ManageProfessional.InvitePro.RejectSalonImpl;
import com.elnenor.pro.models.PersonalProfile;
import com.elnenor.pro.models.events.CreateSalonRequestApprovedEvent;
import com.elnenor.pro.models.events.InvitationEvent;
import com.elnenor.pro.models.events.SalonAcceptJoinRequestOfProEvent;
import com.elnenor.pro.models.events.SalonPushEvent;
import com.elnenor.pro.models.events.SalonRejectedJoinRequestOfProEvent;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.baseview.BaseActivity;
import com.elnenor.pro.utils.baseview.BaseCallBack2;
import com.elnenor.pro.utils.chat.SharedPrefsChatUtils;
import com.elnenor.pro.utils.firebase.MyFirebaseMessagingService;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen after sign-in: a toolbar whose three right-hand buttons the screens share, one
 * fragment container, and the drawer that opens each screen and logs out.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private CustomFontTextView tvTitle;
    /**
     * Toolbar buttons shared by all screens; every drawer navigation hides all three.
     */
    private ImageButton imbTopRight, imbTopRight2, imbTopRight3;
    private CircleImageView civAvatarHeader;
    private CustomFontTextView tvNameHeader, tvEmailHeader;

    private MainActivityPresenter presenter;
    private GetIdPresenter getIdPresenter;

    /**
     * onCreate looks views up right after super.onCreate without setting a content view itself, so
     * this layout has to be in place once the base onCreate returns.
     */
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is shown in tvTitle instead, which onNavigationItemSelected sets from the menu
        // item.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitle = (CustomFontTextView) findViewById(R.id.tvTitleMain);
        imbTopRight = (ImageButton) findViewById(R.id.imbTopRight);
        imbTopRight2 = (ImageButton) findViewById(R.id.imbTopRight2);
        imbTopRight3 = (ImageButton) findViewById(R.id.imbTopRight3);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer; syncState sets the icon to
        // match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The header views live in the drawer's first header view, not in the activity layout, so
        // they are looked up there.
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

        // On a recreation, such as a rotation, the fragment manager restores the shown fragment
        // itself, so the home screen is opened only on a first start.
        if (savedInstanceState == null) {
            // The first menu item is treated as home: it is checked and opened through the same
            // path as a tap.
            MenuItem home = navigationView.getMenu().getItem(0);
            home.setChecked(true);
            onNavigationItemSelected(home);
        }

        // Must be set before retryLoginForChat can run, as that method uses it.
        getIdPresenter = new GetIdPresenter(this);
        getIdPresenter.getKeyQB();
        // A launch from a salon notification shows its dialog at once; other launches carry none
        // of the flags and show nothing.
        showSalonPush(getIntent());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Logging out replaces no fragment, but the drawer is still closed below.
        if (item.getItemId() == R.id.nav_log_out) {
            presenter.logOut();
        } else {
            Fragment fragment = getFragment(item.getItemId());
            // A null fragment leaves the current screen and title as they are.
            if (fragment != null) {
                tvTitle.setText(item.getTitle());
                // The shared toolbar buttons are shown again by the screens that use them.
                imbTopRight.setVisibility(View.GONE);
                imbTopRight2.setVisibility(View.GONE);
                imbTopRight3.setVisibility(View.GONE);
                // The replace adds no back stack entry, so back from any screen leaves the
                // activity rather than returning to the previous one.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_fragment_container, fragment)
                        .commit();
            }
        }
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected.
        return true;
    }

    /**
     * The screen of a drawer item, or null for an item without one.
     */
    private Fragment getFragment(int itemId) {
        // Each call builds a new fragment, so reopening a screen starts it fresh.
        switch (itemId) {
            case R.id.nav_home:
                return new MyDashboardFragment();
            case R.id.nav_acc_info:
                return new AccInfoFragment();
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
            case R.id.nav_inbox:
                return new InboxFragment();
            default:
                return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only otherwise goes to the default handling.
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
        // The base call delivers results of requests a fragment started to that fragment.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the add-contact result, handled through a static method of
        // ClientsFragment whether or not that screen is shown.
        if (requestCode == 1) {
            ClientsFragment.onAddContactResult(this, resultCode, data);
        }
        // The support FragmentActivity puts a fragment's index in the upper 16 bits of the code
        // for requests the fragment started, so zero there means the activity started it: 1 >> 16
        // is 0 and is forwarded, while 0x10001 >> 16 is 1 and is left to super.
        if ((requestCode >> 16) == 0) {
            // Every attached fragment gets the result, so each has to ignore request codes it does
            // not own; code 1 reaches them as well as ClientsFragment.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public NavigationView getNavigationView() {
        return navigationView;
    }

    /**
     * Used at start and by the salon event handlers to keep the item in line with the joined flag.
     */
    public void setSalonManagementMenuVisibility(boolean visible) {
        navigationView.getMenu().findItem(R.id.nav_salon_management).setVisible(visible);
    }

    public void refreshHeaderView(PersonalProfile profile) {
        // Shows first and last name with one space between them.
        tvNameHeader.setText(profile.getFirstname() + " " + profile.getLastname());
        tvEmailHeader.setText(profile.getEmail());
        // Loaded with the application context, so Glide ties the request to the app's lifecycle
        // rather than this activity's; the avatar path is appended to the configured base URL, and
        // the default avatar shows until the image loads.
        Glide.with(getApplicationContext())
                .load(AppConstant.url("http://api.salonapp.example/") + profile.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .into(civAvatarHeader);
    }

    public void askUserToUpdateAccount() {
        // OK only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.ask_update_account)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * A failed chat login is tried once more from the start: the saved chat user is dropped, so the
     * chat user id is asked for again and the user signed in, or up.
     */
    public void retryLoginForChat() {
        // Without a saved chat user nothing is retried.
        if (SharedPrefsChatUtils.hasQbUser(this)) {
            SharedPrefsChatUtils.removeQbUser(this);
            getIdPresenter.getUserIdForChat();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribers are registered only between onStart and onStop and none is sticky, so an
        // event posted while the activity is stopped does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A notification tapped while the activity already exists arrives here; getIntent() is not
        // replaced, so only this intent is read.
        super.onNewIntent(intent);
        showSalonPush(intent);
    }

    /**
     * A tapped salon notification shows what the push would have shown in front.
     */
    private void showSalonPush(Intent intent) {
        // Any of these may be null; they are passed on unchecked to the event.
        String name = intent.getStringExtra(MyFirebaseMessagingService.EXTRA_SALON_NAME);
        String id = intent.getStringExtra(MyFirebaseMessagingService.EXTRA_SALON_ID);
        String message = intent.getStringExtra(MyFirebaseMessagingService.EXTRA_MESSAGE);
        String avatar = intent.getStringExtra(MyFirebaseMessagingService.EXTRA_SALON_AVATAR);
        // Only the first set flag counts, in the order invitation, accepted, rejected.
        if (intent.getBooleanExtra(MyFirebaseMessagingService.EXTRA_INCOMING_INVITATION, false)) {
            // The handlers are called directly rather than posted, so this works from onCreate
            // before onStart has registered with EventBus.
            onInvitation(new InvitationEvent(name, id, message, avatar));
        } else if (intent.getBooleanExtra(MyFirebaseMessagingService.EXTRA_SALON_ACCEPT_PRO_JOIN_REQUEST, false)) {
            onSalonAccepted(new SalonAcceptJoinRequestOfProEvent(name, id, message, avatar));
        } else if (intent.getBooleanExtra(MyFirebaseMessagingService.EXTRA_SALON_REJECTED_PRO_JOIN_REQUEST, false)) {
            onSalonRejected(new SalonRejectedJoinRequestOfProEvent(name, id, message, avatar));
        }
    }

    /**
     * Yes joins the salon (invite/accept), No declines (invite/reject).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvitation(InvitationEvent event) {
        InviteIncomingDialog dialog = new InviteIncomingDialog(this, event.getMessage(), event.getId(),
                event.getTitle(), event.getImageUrl());
        // Yes sends the acceptance; on success the callback, besides closing the dialog, stores
        // that the user joined a salon and hides the salon management item. Inside the lambdas
        // this is MainActivity.
        dialog.setBtnYesClickListener(v -> new AcceptSalonImpl(this).proAcceptInvite(new InvitationAnswer(dialog) {
            @Override
            public void onSuccess(Object o) {
                dialog.dismiss();
                AppSharedPrefs.setUserJoinedSalon(true, MainActivity.this);
                setSalonManagementMenuVisibility(false);
            }
        }));
        // No sends the rejection with the base callback, which only closes the dialog on success.
        dialog.setBtnNoClickListener(v -> new RejectSalonImpl(this).proRejectInvite(new InvitationAnswer(dialog)));
        dialog.show();
    }

    /**
     * Closes the invitation once answered; errors are shown, an expired session signs out.
     */
    private class InvitationAnswer implements BaseCallBack2 {
        private final InviteIncomingDialog dialog;

        InvitationAnswer(InviteIncomingDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(Object o) {
            dialog.dismiss();
        }

        @Override
        public void onError(String message) {
            dialog.dismiss();
            Utils.notificationDialog(message, MainActivity.this);
        }

        @Override
        public void onFailure(Object o) {
            // The dialog stays open, so Yes or No can be pressed again.
            Toast.makeText(MainActivity.this, R.string.err_connection, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTokenExpired() {
            // Sends the user to sign in without closing the dialog first.
            Utils.backToSignIn(MainActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSalonAccepted(SalonAcceptJoinRequestOfProEvent event) {
        // Acceptance and rejection of a join request share one dialog and differ only by the
        // event's data.
        showJoinRequestAnswer(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSalonRejected(SalonRejectedJoinRequestOfProEvent event) {
        showJoinRequestAnswer(event);
    }

    /**
     * The push has already set the joined flag; the salon menu follows it.
     */
    private void showJoinRequestAnswer(SalonPushEvent event) {
        // The item is shown only when the user has not joined a salon.
        setSalonManagementMenuVisibility(!AppSharedPrefs.isUserJoinedSalon(this));
        JoinSalonRequestDialog dialog = new JoinSalonRequestDialog(this);
        dialog.setSalonName(event.getTitle());
        dialog.setSalonId(event.getId());
        dialog.setMessageTitle(event.getMessage());
        dialog.setSalonImage(event.getImageUrl());
        // OK only closes the dialog.
        dialog.setBtnOkeClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSalonApproved(CreateSalonRequestApprovedEvent event) {
        // Shows the item whatever the joined flag says.
        setSalonManagementMenuVisibility(true);
    }
}
