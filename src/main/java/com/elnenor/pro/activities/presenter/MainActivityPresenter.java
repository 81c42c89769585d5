/*
 * Drives the main screen's account flow: it fetches the user's unique id and caches it, and it
 * loads the personal and salon profiles to refresh the header and ask for missing account details.
 * When the profile has no avatar it uploads a default one on a background task, and it registers
 * the chat user in the Firestore "users" collection if no document exists yet. Logging out always
 * clears the cache and returns to the sign-in screen. Static helpers decode a drawable, scale it
 * to an exact size and write it out as a PNG file for upload.
 */
package com.elnenor.pro.activities.presenter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.activities.presenter.MainClient.MainClientIml;
import com.elnenor.pro.fragments.AccInfo.AccInfoClient.AccInfoClientIml;
import com.elnenor.pro.fragments.PhotoLib.BaseUploadPhoto;
import com.elnenor.pro.listeners.OnCallApiListener;
import com.elnenor.pro.listeners.OnGetPersonalProfileListener;
import com.elnenor.pro.listeners.OnGetSalonProfileListener;
import com.elnenor.pro.listeners.OnGetUserUniqueIDListener;
import com.elnenor.pro.models.PersonalProfile;
import com.elnenor.pro.models.SalonProfile;
import com.elnenor.pro.models.chat.User;
import com.elnenor.pro.ui.view.container.AuthActivity;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.utils.CacheUtil;
import com.elnenor.pro.utils.OauthUtil;
import com.elnenor.pro.utils.SimpleJson;
import com.elnenor.pro.utils.Utils;
import com.elnenor.pro.utils.chat.SharedPrefsChatUtils;
import com.elnenor.pro.utils.network.UploadHelper;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class MainActivityPresenter extends BaseUploadPhoto {
    public static final String TAG = "MainActivityPresenter";

    /**
     * Screen that receives every result; it also supplies the context for cache, token and
     * resources, and the interactor that runs background work.
     */
    private MainActivity activity;
    private AccInfoClientIml client;
    private int imageWidth;
    private AccInfoClientIml accInfoClientIml;
    private MainClientIml mainClientIml;

    /**
     * Both clients are built over the activity's same network API, and the activity is also handed
     * to the photo-upload base class.
     */
    public MainActivityPresenter(MainActivity at, int maxWidth) {
        super(at);

        activity = at;
        imageWidth = maxWidth;

        client = new AccInfoClientIml(at.getNetworkApi());
        mainClientIml = new MainClientIml(at, at.getNetworkApi());
    }

    /**
     * The request body is the stored OAuth token wrapped as JSON; the outcome is only written to
     * the cache under "UNIQUEID", not returned.
     */
    public void getUniqueId() {
        String json = SimpleJson.getJsonToken(OauthUtil.getToken(activity));
        client.getUserUniqueID(json, new OnGetUserUniqueIDListener() {
            @Override
            public void onSuccess(String id) {
                CacheUtil.write(activity, "UNIQUEID", id);
            }

            @Override
            public void onFailure(Exception e) {
                // Failure and an empty reply both overwrite the cached id, so an id from an
                // earlier session does not stay in the cache.
                CacheUtil.write(activity, "UNIQUEID", "");
                e.printStackTrace();
            }

            @Override
            public void onEmpty() {
                CacheUtil.write(activity, "UNIQUEID", "");
            }

            @Override
            public void onTokenExpired() {
                // An expired token sends the user back to sign-in instead of caching anything.
                Utils.backToSignIn(activity);
            }
        });
    }

    /**
     * Sends two independent requests with the same token JSON without waiting between them; each
     * success path can call askUserToUpdateAccount, so the prompt can be raised once per request.
     */
    public void refreshHeaderView() {
        String token = OauthUtil.getToken(activity);

        String json = SimpleJson.getJsonToken(token);
        client.getPersonalProfile(json, new OnGetPersonalProfileListener() {
            @Override
            public void onSuccess(PersonalProfile ret) {
                activity.refreshHeaderView(ret);

                // A null or empty avatar means none was ever set, so the bundled default is
                // uploaded off the main thread through a weakly held task.
                if (ret.getAvatar() == null || ret.getAvatar().isEmpty()) {
                    activity.getInteractor().runOnBackground(new UploadAvatar(MainActivityPresenter.this)); // save default avatar
                }

                // A missing mobile number counts as an incomplete account.
                if (ret.getMobile() == null || ret.getMobile().isEmpty()) {
                    activity.askUserToUpdateAccount();
                }

                // Runs on every successful profile load; the check inside keeps it from
                // overwriting an existing chat record.
                saveUserToFirebaseIfUserNotExist(ret);
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onTokenExpired() {
                Utils.backToSignIn(activity);
            }
        });

        // Only a successful salon reply is acted on: a missing first address line or phone also
        // triggers the update prompt, and the other outcomes do nothing.
        client.getSalonProfile(json, new OnGetSalonProfileListener() {
            @Override
            public void onSuccess(SalonProfile salonProfile) {
                String address = salonProfile.getAddress1();
                String phone = salonProfile.getPhone();
                if (address == null || address.isEmpty() || phone == null || phone.isEmpty()) {
                    activity.askUserToUpdateAccount();
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onTokenExpired() {

            }
        });
    }

    /**
     * Holds the presenter weakly so a queued background upload does not keep the presenter, and
     * through it the activity, alive; if it has been collected, run does nothing.
     */
    private static class UploadAvatar implements Runnable {
        WeakReference<MainActivityPresenter> presenter;

        public UploadAvatar(MainActivityPresenter presenter) {
            this.presenter = new WeakReference<>(presenter);
        }

        @Override
        public void run() {
            MainActivityPresenter target = presenter != null ? presenter.get() : null;
            if (target != null) {
                target.uploadAvatar();
            }
        }
    }

    /**
     * The chat user read from shared preferences supplies the document id (its login), so this
     * needs a stored chat user before it runs.
     */
    private void saveUserToFirebaseIfUserNotExist(PersonalProfile personalProfile) {
        QBUser user = SharedPrefsChatUtils.getQbUser(activity);
        // Display name is first and last name joined by one space, e.g. "Ann" and "Lee" give "Ann
        // Lee"; the avatar is taken as the profile holds it.
        User chatUser = new User(personalProfile.getFirstname() + " " + personalProfile.getLastname(), personalProfile.getAvatar());
        FirebaseFirestore.getInstance().collection("users")
                .document(user.getLogin())
                .get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // A failed lookup is only logged, so no write is attempted that time.
                        if (task.getException() != null) {
                            Log.d("test", "get user on firebase failed ");
                        } else {
                            // Existing documents are left untouched; only a missing one is created
                            // with set.
                            if (task.getResult().exists()) {
                                // user already stored on firebase
                            } else {
                                FirebaseFirestore.getInstance().collection("users")
                                        .document(user.getLogin())
                                        .set(chatUser)
                                        .addOnCompleteListener(task1 -> {
                                            Log.d("test", "save user to firebase success userId=" + user.getId().toString());
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Every outcome, including a failed or expired server logout, clears the cache, opens the auth
     * screen and finishes this activity, so the user always leaves the main screen.
     */
    public void logOut() {
        mainClientIml.logOut(new OnCallApiListener() {
            @Override
            public void onSuccess() {
                CacheUtil.clearCacheUtil(activity);

                activity.startActivity(new Intent(activity, AuthActivity.class));
                activity.finish();
            }

            @Override
            public void onFailure(Exception e) {
                CacheUtil.clearCacheUtil(activity);

                activity.startActivity(new Intent(activity, AuthActivity.class));
                activity.finish();
            }

            @Override
            public void onTokenExpired() {
                CacheUtil.clearCacheUtil(activity);

                activity.startActivity(new Intent(activity, AuthActivity.class));
                activity.finish();
            }
        });
    }

    public void checkIsPendingInvitation() {
        mainClientIml.checkIsPendingInvitationRequest();
    }

    /**
     * Runs on a background thread when started through UploadAvatar, because it decodes a bitmap
     * and writes a file before sending.
     */
    public void uploadAvatar() {
        String uploadUrl = AppConstant.url("https://api.fitness-service.example/U0003");

        activity.getResources().getDrawable(R.drawable.default_avatar);
        // The default avatar is decoded sampled, then scaled to exactly 300 by 300 pixels.
        Bitmap bitmap = decodeAndSetWidthHeight(activity.getResources(), R.drawable.default_avatar, 300, 300);
        File file = bitmapToFile(bitmap);

        try {
            // The upload sends the token and the PNG file as form fields; both listener callbacks
            // are empty, so the result is ignored and only exceptions thrown while building or
            // executing are printed.
            UploadHelper.Builder(uploadUrl)
                    .addField("token", OauthUtil.getToken(activity))
                    .addFile("imageBase64", file.getAbsoluteFile())
                    .execute(new UploadHelper.OnExecuteListener() {
                        @Override
                        public void onSuccess(List<String> response) {

                        }

                        @Override
                        public void onFailure(Exception e) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two steps: a sampled decode to keep memory down, then an exact scale to the requested size.
     */
    public static Bitmap decodeAndSetWidthHeight(Resources res, int resId, int reqWidth, int reqHeight) {
        Bitmap btm = decodeSampledBitmapFromResource(res, resId,
                reqWidth, reqHeight);
        return decodeAndSetWidthHeight(btm, reqWidth, reqHeight);
    }

    /**
     * Writes the bitmap as a PNG into a new file under external storage; the stream is closed in
     * finally whether or not compress ran, and the file object is returned in every case.
     */
    public static File bitmapToFile(Bitmap bitmap) {
        File file = getImageFilePNG();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // PNG is a loss-less format, the compression factor (100) is ignored
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Uses a "HABFit" directory at the external storage root; mkdirs does nothing if it already
     * exists.
     */
    public static File getImageFilePNG() {
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/HABFit");
        dir.mkdirs();
        // The name is the current time in milliseconds, e.g. a time of 1234 gives "1234.png".
        final String fileName = String.format("%d.png", System.currentTimeMillis());
        return new File(dir, fileName);
    }

    /**
     * Reads the resource twice: the first pass only fills the size fields of options, which the
     * sample-size helper needs.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call loads no pixels; it only fills outWidth and
        // outHeight.
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = com.elnenor.pro.utils.photolib.Utils.calculateInSampleSize(options, reqWidth, reqHeight);

        Log.d("ANT", "options.inSampleSize : " + options.inSampleSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second pass decodes pixels, reduced by the chosen inSampleSize.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Scales the bitmap to the requested width and height without keeping its aspect ratio.
     */
    public static Bitmap decodeAndSetWidthHeight(Bitmap btm, int reqWidth, int reqHeight) {
        Matrix m = new Matrix();

        RectF inRect = new RectF(0, 0, btm.getWidth(), btm.getHeight());
        RectF outRect = new RectF(0, 0, reqWidth, reqHeight);
        // FILL maps the source rectangle onto the target on each axis separately, so x and y get
        // their own scale factors.
        m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.FILL);

        float[] values = new float[9];
        m.getValues(values);
        // values[0] and values[4] are the x and y scale; e.g. 150 by 75 to 300 by 300 gives
        // factors 2 and 4, hence 300 by 300.
        return Bitmap.createScaledBitmap(btm, (int) (btm.getWidth() * values[0]),
                (int) (btm.getHeight() * values[4]), true);
    }

}
