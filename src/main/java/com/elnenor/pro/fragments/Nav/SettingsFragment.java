/*
 * Shows notification preferences for email, SMS and push plus the app language, and hands switch
 * changes to a SettingPresenter. Each channel has a root switch and three children for booking,
 * message and review. checkRootSwitch copies the root down to the children, checkSwitchState
 * derives the root from them, and the shared syncing flag keeps the two from re-triggering each
 * other. checkEmail, checkSMS and checkPush pack one channel's four switches into an UpdatePush,
 * while getEmail, getSMS and getNoti set those switches from a NotificationResponse. The language
 * row opens a two-item dialog that saves the choice and restarts MainActivity.
 */
package com.elnenor.pro.fragments.Nav;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.fragments.Setting.SettingPresenter.SettingPresenter;
import com.elnenor.pro.models.NotificationResponse;
import com.elnenor.pro.models.UpdatePush;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.AppSharedPrefs;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.Utils;

/**
 * Implements View.OnClickListener only for the language row; every help button and switch gets its
 * own anonymous listener instead.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    /* UI */
    private SwitchButton switchEmail;
    /**
     * These are the three children of switchEmail; the SMS and push groups below repeat the same
     * root-plus-three-children shape.
     */
    private SwitchButton switchEmailBooking;
    private SwitchButton switchEmailMessage;
    private SwitchButton switchEmailReview;
    private SwitchButton switchSMS;
    private SwitchButton switchSMSBooking;
    private SwitchButton switchSMSMessage;
    private SwitchButton switchSMSReview;
    private SwitchButton switchPush;
    private SwitchButton switchPushBooking;
    private SwitchButton switchPushMessage;
    private SwitchButton switchPushReview;

    /**
     * Help buttons, one per switch, each opening a dialog that explains that switch; they are
     * wired in setImageButton.
     */
    private ImageButton imvEmailHelp1, imvEmailHelp2, imvEmailHelp3, imvEmailHelp4;
    /**
     * imvSMSHelp is the SMS group's first help button and is bound to the view id imvSMSHelp1.
     */
    private ImageButton imvSMSHelp2, imvSMSHelp3, imvSMSHelp, imvSMSHelp4;
    private ImageButton imvPushHelp1, imvPushHelp2, imvPushHelp3, imvPushHelp4;

    /** Action layout */
    private LinearLayout llLanguage;

    /** Text */
    private TextView tvLanguage;

    /**
     * Log tag, used to log each change of the root email switch.
     */
    public static final String TAG = "Setting Fragment";

    /**
     * Created anew in each onCreateView with this fragment, and receives every UpdatePush built by
     * checkEmail, checkSMS and checkPush.
     */
    public SettingPresenter presenter;

    /** True while root and child switches are being synced programmatically. */
    private boolean syncing = false;

    /**
     * Inflates the notification layout, binds every view to its field, shows the current language
     * and asks the presenter to load data. The switch listeners are not attached here; they come
     * only from setListener, so setChecked calls made before it runs send nothing to the
     * presenter.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView  = inflater.inflate(R.layout.fragment_notifications, container, false);

        // The presenter is built before any view lookup and is first used at refreshData, after
        // all fields are bound.
        presenter = new SettingPresenter(this);

        /** Notification */
        switchEmail = (SwitchButton) rootView.findViewById(R.id.switchEmail);
        switchEmailBooking = (SwitchButton) rootView.findViewById(R.id.switchEmailBooking);
        switchEmailMessage = (SwitchButton) rootView.findViewById(R.id.switchEmailMessage);
        switchEmailReview = (SwitchButton) rootView.findViewById(R.id.switchEmailReview);
        switchSMS = (SwitchButton) rootView.findViewById(R.id.switchSMS);
        switchSMSBooking = (SwitchButton) rootView.findViewById(R.id.switchSMSBooking);
        switchSMSMessage = (SwitchButton) rootView.findViewById(R.id.switchSMSMessage);
        switchSMSReview = (SwitchButton) rootView.findViewById(R.id.switchSMSReview);
        switchPush = (SwitchButton) rootView.findViewById(R.id.switchPush);
        switchPushBooking = (SwitchButton) rootView.findViewById(R.id.switchPushBooking);
        switchPushMessage = (SwitchButton) rootView.findViewById(R.id.switchPushMessage);
        switchPushReview = (SwitchButton) rootView.findViewById(R.id.switchPushReview);
        imvEmailHelp1 = (ImageButton) rootView.findViewById(R.id.imvEmailHelp1);
        imvEmailHelp2 = (ImageButton) rootView.findViewById(R.id.imvEmailHelp2);
        imvEmailHelp3 = (ImageButton) rootView.findViewById(R.id.imvEmailHelp3);
        imvEmailHelp4 = (ImageButton) rootView.findViewById(R.id.imvEmailHelp4);
        imvSMSHelp = (ImageButton) rootView.findViewById(R.id.imvSMSHelp1);
        imvSMSHelp2 = (ImageButton) rootView.findViewById(R.id.imvSMSHelp2);
        imvSMSHelp3 = (ImageButton) rootView.findViewById(R.id.imvSMSHelp3);
        imvSMSHelp4 = (ImageButton) rootView.findViewById(R.id.imvSMSHelp4);
        imvPushHelp1 = (ImageButton) rootView.findViewById(R.id.imvPushHelp1);
        imvPushHelp2 = (ImageButton) rootView.findViewById(R.id.imvPushHelp2);
        imvPushHelp3 = (ImageButton) rootView.findViewById(R.id.imvPushHelp3);
        imvPushHelp4 = (ImageButton) rootView.findViewById(R.id.imvPushHelp4);

        /** Language */
        llLanguage = (LinearLayout) rootView.findViewById(R.id.llLanguage);
        tvLanguage = (TextView) rootView.findViewById(R.id.tvLanguage);

        // The fragment itself is the listener, so taps on this row arrive in onClick, which opens
        // the language dialog.
        llLanguage.setOnClickListener(this);

        // Only English gets the English label; any other stored language, not just Vietnamese,
        // shows the Vietnamese label.
        AppConstant.LANGUAGE current = AppSharedPrefs.getAppLanguage(getContext());
        tvLanguage.setText(
                current.getPosition() == AppConstant.LANGUAGE.EN.getPosition() ?
                        getResources().getString(R.string.english_language) :
                        getResources().getString(R.string.viet_language)
        );

        setImageButton();
        // Runs last so that every switch field is already set if the presenter answers by calling
        // getEmail, getSMS or getNoti.
        presenter.refreshData();

        return rootView;
    }

    /**
     * Attaches the change listeners for all twelve switches. If it runs before getEmail, getSMS or
     * getNoti, each setChecked those make fires these listeners and can send updates to the
     * presenter, so the order of these calls decides whether loading data also writes it back.
     */
    public void setListener() {
        switchEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "onCheckedChanged: "+isChecked);
                // Unless this change came from checkSwitchState, copies the root state to all
                // three email children first, so the UpdatePush built next carries child flags
                // equal to the root.
                checkRootSwitch("email");
                // Sent in either state, so turning a root off (or its last child) is saved too.
                checkEmail();
            }
        });

        switchEmailBooking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Recomputes the root from the three children. If that flips switchEmail, the root
                // listener above runs inside this call, and its checkRootSwitch returns at once
                // because syncing is set, leaving the children as they are.
                checkSwitchState("email");
                // A child change is sent from here only while the root is on; when the change
                // turned the root off, the root listener has already sent the update.
                if (switchEmail.isChecked()) checkEmail();
            }
        });

        switchEmailMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkSwitchState("email");
                if (switchEmail.isChecked()) checkEmail();
            }
        });

        switchEmailReview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkSwitchState("email");
                if (switchEmail.isChecked()) checkEmail();
            }
        });

        switchSMS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same flow as the email root: the children follow the root unless the change came
                // from checkSwitchState, then all four SMS flags are sent.
                checkRootSwitch("sms");
                checkSMS();
            }
        });

        switchSMSBooking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same as the email children: the root follows the children, and the update goes
                // out here only while switchSMS is on.
                checkSwitchState("sms");
                if (switchSMS.isChecked()) checkSMS();
            }
        });

        switchSMSMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkSwitchState("sms");
                if (switchSMS.isChecked()) checkSMS();
            }
        });

        switchSMSReview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkSwitchState("sms");
                if (switchSMS.isChecked()) checkSMS();
            }
        });

        switchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Push root, with the same flow as email and SMS, ending in checkPush.
                checkRootSwitch("push");
                checkPush();
            }
        });

        switchPushBooking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkSwitchState("push");
                if (switchPush.isChecked()) checkPush();
            }
        });

        switchPushMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkSwitchState("push");
                if (switchPush.isChecked()) checkPush();
            }
        });

        switchPushReview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkSwitchState("push");
                if (switchPush.isChecked()) checkPush();
            }
        });
    }

    /**
     * Sets the three children of the named group to the root's current state. Each setChecked may
     * fire that child's listener, whose checkSwitchState call then returns early because syncing
     * is already true.
     */
    private void checkRootSwitch(String mode)
    {
        // A sync is already running when checkSwitchState changed the root; returning here lets
        // the children keep their own mixed states.
        if (syncing) return;
        // Set before touching any child. For example, turning the email root off while all
        // children are on would otherwise let the first child's listener see message and review
        // still on and switch the root back on.
        syncing = true;
        // A mode other than email, sms or push changes nothing and just clears the flag again.
        switch (mode) {
            case "email":
                boolean f = switchEmail.isChecked();
                switchEmailBooking.setChecked(f);
                switchEmailMessage.setChecked(f);
                switchEmailReview.setChecked(f);
                break;
            case "sms":
                boolean f2 = switchSMS.isChecked();
                switchSMSBooking.setChecked(f2);
                switchSMSMessage.setChecked(f2);
                switchSMSReview.setChecked(f2);
                break;
            case "push":
                boolean f3 = switchPush.isChecked();
                switchPushBooking.setChecked(f3);
                switchPushMessage.setChecked(f3);
                switchPushReview.setChecked(f3);
                break;
        }
        syncing = false;
    }

    /**
     * Gives each of the twelve help buttons a click listener that shows its own explanatory string
     * in a dialog through Utils.notificationDialog, on the activity returned by
     * Utils.getTopActivity.
     */
    private void setImageButton() {
        imvEmailHelp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.notificationDialog(getString(R.string.get_email_noti), Utils.getTopActivity(SettingsFragment.this));
            }
        });

        imvEmailHelp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.notificationDialog(getString(R.string.get_email_noti_booking), Utils.getTopActivity(SettingsFragment.this));
            }
        });

        imvEmailHelp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.notificationDialog(getString(R.string.get_email_noti_chat), Utils.getTopActivity(SettingsFragment.this));
            }
        });

        imvEmailHelp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.notificationDialog(getString(R.string.get_email_noti_review), Utils.getTopActivity(SettingsFragment.this));
            }
        });

        imvSMSHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.notificationDialog(getString(R.string.get_sms_noti), Utils.getTopActivity(SettingsFragment.this));
            }
        });

        imvSMSHelp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.notificationDialog(getString(R.string.get_sms_noti_book), Utils.getTopActivity(SettingsFragment.this));
            }
        });

        imvSMSHelp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.notificationDialog(getString(R.string.get_sms_noti_chat), Utils.getTopActivity(SettingsFragment.this));
            }
        });

        imvSMSHelp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.notificationDialog(getString(R.string.get_sms_noti_review), Utils.getTopActivity(SettingsFragment.this));
            }
        });

        imvPushHelp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.notificationDialog(getString(R.string.get_push_noti), Utils.getTopActivity(SettingsFragment.this));
            }
        });

        imvPushHelp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.notificationDialog(getString(R.string.get_push_noti_book), Utils.getTopActivity(SettingsFragment.this));
            }
        });

        imvPushHelp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.notificationDialog(getString(R.string.get_push_noti_chat), Utils.getTopActivity(SettingsFragment.this));
            }
        });

        imvPushHelp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.notificationDialog(getString(R.string.get_push_noti_review), Utils.getTopActivity(SettingsFragment.this));
            }
        });
    }

    /**
     * Converts a switch to the integer flag the UpdatePush setters take: checked gives 1,
     * unchecked gives 0.
     */
    public int checkSwitch(SwitchButton sb) {
        return sb.isChecked() ? 1 : 0;
    }

    /**
     * Sets the named group's root on when at least one child is on, and off only when all three
     * are off. For example, booking off, message on and review off gives a root that is on.
     */
    public void checkSwitchState(String mode) {
        // Returns during checkRootSwitch, whose child updates would otherwise rebuild the root
        // from a partly updated group.
        if (syncing) return;
        syncing = true;
        switch (mode) {
            case "email":
                if (switchEmailBooking.isChecked() || switchEmailMessage.isChecked() || switchEmailReview.isChecked()) {
                    switchEmail.setChecked(true);
                } else {
                    switchEmail.setChecked(false);
                }
                break;
            case "sms":
                if (switchSMSBooking.isChecked() || switchSMSMessage.isChecked() || switchSMSReview.isChecked()) {
                    switchSMS.setChecked(true);
                } else {
                    switchSMS.setChecked(false);
                }
                break;
            case "push":
                if (switchPushBooking.isChecked() || switchPushMessage.isChecked() || switchPushReview.isChecked()) {
                    switchPush.setChecked(true);
                } else {
                    switchPush.setChecked(false);
                }
                break;
        }
        syncing = false;
    }

    /**
     * Builds an email update from the current four email switches and hands it to the presenter.
     */
    public void checkEmail()
    {
        // All four flags are read from the switches at call time, so the update describes the
        // whole email group, not just the switch that changed.
        UpdatePush temp = new UpdatePush();
        temp.setIsNotification(checkSwitch(switchEmail));
        temp.setIsNotificationBooking(checkSwitch(switchEmailBooking));
        temp.setIsNotificationChat(checkSwitch(switchEmailMessage));
        temp.setIsNotificationReview(checkSwitch(switchEmailReview));
        // The type tells the channel apart in the request: 0 for email here, 1 in checkSMS and 2
        // in checkPush.
        temp.setType(0);
        // Attaches the token stored through OauthUtil for the current context.
        temp.setToken(OauthUtil.getToken(getContext()));

        presenter.checkAndUpdateEmailNotification(temp);
    }

    /**
     * SMS counterpart of checkEmail: the same four flags, read from the SMS switches, with type 1.
     */
    public void checkSMS()
    {
        UpdatePush temp = new UpdatePush();
        temp.setIsNotification(checkSwitch(switchSMS));
        temp.setIsNotificationBooking(checkSwitch(switchSMSBooking));
        temp.setIsNotificationChat(checkSwitch(switchSMSMessage));
        temp.setIsNotificationReview(checkSwitch(switchSMSReview));
        temp.setType(1);
        temp.setToken(OauthUtil.getToken(getContext()));

        presenter.checkAndUpdateSMSNotification(temp);
    }

    /**
     * Push counterpart of checkEmail, reading the push switches and using type 2.
     */
    public void checkPush()
    {
        UpdatePush temp = new UpdatePush();
        temp.setIsNotification(checkSwitch(switchPush));
        temp.setIsNotificationBooking(checkSwitch(switchPushBooking));
        temp.setIsNotificationChat(checkSwitch(switchPushMessage));
        temp.setIsNotificationReview(checkSwitch(switchPushReview));
        temp.setType(2);
        temp.setToken(OauthUtil.getToken(getContext()));

        presenter.checkAndUpdatePushNotification(temp);
    }

    /**
     * Sets the four email switches from server data. A flag counts as on only when it equals 1, so
     * 0 or any other value turns the switch off. Once setListener has run, these setChecked calls
     * fire the same listeners as user taps.
     */
    public void getEmail(NotificationResponse data)
    {
        if (data.getIsnotification() == 1) {
            switchEmail.setChecked(true);
        } else {
            switchEmail.setChecked(false);
        }

        if (data.getIsnotification_booking() == 1) {
            switchEmailBooking.setChecked(true);
        } else {
            switchEmailBooking.setChecked(false);
        }

        if (data.getIsnotification_chat() == 1) {
            switchEmailMessage.setChecked(true);
        } else {
            switchEmailMessage.setChecked(false);
        }

        if (data.getIsnotification_review() == 1) {
            switchEmailReview.setChecked(true);
        } else {
            switchEmailReview.setChecked(false);
        }
    }

    /**
     * Same mapping as getEmail, applied to the SMS switches.
     */
    public void getSMS(NotificationResponse data)
    {
        if (data.getIsnotification() == 1) {
            switchSMS.setChecked(true);
        } else {
            switchSMS.setChecked(false);
        }

        if (data.getIsnotification_booking() == 1) {
            switchSMSBooking.setChecked(true);
        } else {
            switchSMSBooking.setChecked(false);
        }

        if (data.getIsnotification_chat() == 1) {
            switchSMSMessage.setChecked(true);
        } else {
            switchSMSMessage.setChecked(false);
        }

        if (data.getIsnotification_review() == 1) {
            switchSMSReview.setChecked(true);
        } else {
            switchSMSReview.setChecked(false);
        }
    }

    /**
     * Same mapping as getEmail, applied to the push switches.
     */
    public void getNoti(NotificationResponse data)
    {
        if (data.getIsnotification() == 1) {
            switchPush.setChecked(true);
        } else {
            switchPush.setChecked(false);
        }

        if (data.getIsnotification_booking() == 1) {
            switchPushBooking.setChecked(true);
        } else {
            switchPushBooking.setChecked(false);
        }

        if (data.getIsnotification_chat() == 1) {
            switchPushMessage.setChecked(true);
        } else {
            switchPushMessage.setChecked(false);
        }

        if (data.getIsnotification_review() == 1) {
            switchPushReview.setChecked(true);
        } else {
            switchPushReview.setChecked(false);
        }
    }

    /**
     * Only the language row is registered with this listener; any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == llLanguage) {
            showLanguageDialog();
        }
    }

    /**
     * Shows a single-choice dialog of the two languages with the stored one selected. On OK with a
     * different choice, it saves that language, applies it and restarts MainActivity.
     */
    private void showLanguageDialog() {
        AppConstant.LANGUAGE current = AppSharedPrefs.getAppLanguage(getContext());
        int selectedPosition = current.getPosition();

        // Each label is stored at its language's position, so the array holds exactly two entries
        // and needs EN and VI to have positions 0 and 1 in some order.
        final CharSequence[] items = new CharSequence[2];
        items[AppConstant.LANGUAGE.EN.getPosition()] = getResources().getString(R.string.english_language);
        items[AppConstant.LANGUAGE.VI.getPosition()] = getResources().getString(R.string.viet_language);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // A one-element array lets the lambda store the choice, since a captured local must be
        // effectively final. It starts at the pre-selected item, so OK without a tap changes nothing.
        int[] chosePosition = {selectedPosition};
        builder.setSingleChoiceItems(items, selectedPosition, (dialog, which) -> chosePosition[0] = which);
        builder.setTitle(getResources().getString(R.string.title_choose_language));

        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            // Nothing happens when the chosen position maps to the language already in use.
            if (!current.equals(AppConstant.LANGUAGE.from(chosePosition[0]))) {
                // The new language is taken as the opposite of the current one rather than read
                // from the chosen item. With only two items these match, since the check above has
                // already ruled out the current language.
                AppConstant.LANGUAGE language = current.equal(AppConstant.LANGUAGE.VI) ?
                        AppConstant.LANGUAGE.EN : AppConstant.LANGUAGE.VI;

                // Saves the language first, then switches the locale through Utils.changeLanguage
                // with the language's code.
                AppSharedPrefs.setAppLanguage(language, getContext());
                Utils.changeLanguage(getContext(), language.getLanguageCode());

                // Finishes the host activity and starts a new MainActivity so the screens are
                // built again with the new language.
                getActivity().finish();
                startActivity(new Intent(getContext(), MainActivity.class));
            }
        });

        // Cancel only closes the dialog; nothing is saved or changed.
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
