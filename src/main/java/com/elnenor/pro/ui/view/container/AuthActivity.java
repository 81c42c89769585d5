/*
 * Entry screen for sign-in. On API 23 and later it first requests a fixed set of runtime
 * permissions through EasyPermissions. With a stored token it starts the chat screen (when opened
 * from a chat notification) or the main screen, and finishes itself. It then inflates the auth
 * layout and adds the sign-in or welcome fragment, chosen by the goto_login extra. Back pops
 * fragments before closing the activity.
 */
package com.elnenor.pro.ui.view.container;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elnenor.pro.R;
import com.elnenor.pro.activities.ChatActivity;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.ui.view.signin.SignInFragment;
import com.elnenor.pro.ui.view.welcome.WelcomeFragment;
import com.elnenor.pro.utils.OauthUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AuthActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code handed to EasyPermissions and echoed back in its callbacks; this is the only
     * permission request the activity makes.
     */
    private static final int REQUEST_MULTIPLE_PERMISSIONS = 1;
    /**
     * hasPermissions is true only when every entry here is held, so one missing permission leads
     * to a request for the whole array.
     */
    private static final String[] MULTIPLE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runtime permission prompts exist from API 23; older versions grant manifest permissions
        // at install time.
        if(Build.VERSION.SDK_INT >= 23) {
            checkPermissions();
        }
        super.onCreate(savedInstanceState);
        // TextUtils.isEmpty treats null and an empty string alike, so either one skips the
        // redirect.
        String token = OauthUtil.getToken(this);
        if (!TextUtils.isEmpty(token)) {
            // A tapped chat notification opens the chat screen directly.
            if(getIntent() != null && getIntent().getExtras() != null && "chat".equals(getIntent().getExtras().getString("type"))) {
                Log.d("test","OPEN MAIN 2");
                // Bundle.getInt yields 0 for an absent key and getString yields null, so missing
                // extras pass on as those defaults.
                int requestCode = getIntent().getExtras().getInt("requestCode");
                String id = getIntent().getExtras().getString("user_contact_id");
                String image = getIntent().getExtras().getString("image");
                String username = getIntent().getExtras().getString("username");
                getIntent().getExtras().getString("type");

                Intent intent = new Intent(getBaseContext(), ChatActivity.class);
                intent.putExtra("requestCode", requestCode);
                intent.putExtra("user_contact_id", id);
                intent.putExtra("image", image);
                intent.putExtra("username", username);
                // CLEAR_TOP removes any activities above an existing ChatActivity in the task, so
                // it comes to the front instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isStartedFromTapOnNotification", true);
                startActivity(intent);
                // Removing AuthActivity keeps Back on the chat or main screen from returning here.
                finish();
            } else {
                Log.d("test","OPEN MAIN 3");
                startActivity(new Intent(AuthActivity.this, MainActivity.class));
                finish();
            }

        }
        setContentView(R.layout.activity_auth);

        // Defaults to false, so a caller must set the extra to true to land on sign-in instead of
        // welcome.
        boolean gotoLogin = getIntent().getBooleanExtra("goto_login", false);

        // The fragment is tagged with its simple class name and is not put on the back stack, so
        // Back with no other entries closes the activity.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.auth_fragment_container,
                        gotoLogin
                                ? SignInFragment.newInstance()
                                : WelcomeFragment.newInstance(),
                        gotoLogin
                                ? SignInFragment.class.getSimpleName()
                                : WelcomeFragment.class.getSimpleName())
                .commit();
    }



    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
    private void checkPermissions(){
        if(!EasyPermissions.hasPermissions(this, MULTIPLE_PERMISSIONS)){
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_required), REQUEST_MULTIPLE_PERMISSIONS, MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            Toast.makeText(this, "Cancel", Toast.LENGTH_SHORT).show();
        };

        // EasyPermissions checks whether any denied permission was set to never ask again and, if
        // so, shows a dialog with OK and Cancel; Cancel runs the listener above, which only shows
        // a toast.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(
                this,
                getString(R.string.permissions_required),
                R.string.ok,
                R.string.cancel,
                onClickListener,
                perms);
    }
}
