/*
 * Static helpers that build and show dialogs, toasts and snackbars, check text with regular
 * expressions, and parse and format dates. They also load images from the API host, write JPEGs
 * into the cache folder and start share and browser intents. The only shared state is a lazily
 * created typeface and one Random; nothing needs to be called in a set order.
 */
package com.elnenor.pro.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elnenor.pro.HabfitApplication;
import com.elnenor.pro.R;
import com.elnenor.pro.listeners.CallbackConfirmDialog;
import com.elnenor.pro.ui.view.container.AuthActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Helpers shared by the screens: dialogs, toasts, validation, dates, files and sharing.
 */
public class Utils {
    /**
     * The pattern used for server timestamps; parsing uses Locale.US so that digits don't depend
     * on the user's language.
     */
    private static final String DATE_FORMAT_SERVER = "yyyy-MM-dd HH:mm:ss";
    private static final Random RANDOM = new Random();
    /**
     * Built on first use and then reused by every custom-font view.
     */
    private static Typeface typeface;

    /**
     * Ends the session (the token is dropped) and opens the sign-in screen on a new task.
     */
    public static void backToSignIn(Activity activity) {
        if (activity == null) {
            return;
        }
        // The token is cleared before the new task starts, so the sign-in screen never sees the
        // old session.
        OauthUtil.setToken(activity, "");
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra("goto_login", true);
        // CLEAR_TASK with NEW_TASK removes the whole back stack, so Back cannot return to the
        // signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * A title-less spinner that the user cannot dismiss; the caller must dismiss it once its work
     * is done.
     */
    public static Dialog getWaitingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // The transparent window makes only the spinner visible, with no dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null view is skipped quietly, for calls made after a screen has gone.
     */
    public static void showSnack(String message, View view) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * An information dialog whose single button just closes it.
     */
    public static void notificationDialog(String message, FragmentActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.notification)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void ErrorDialog(String message, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dlg_title_error)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The callback must not be null; each button reports to it, and the dialog closes itself
     * afterwards.
     */
    public static void choiceDialog(String title, String message, FragmentActivity activity, CallbackConfirmDialog callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> callback.onClickOK())
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onClickCancel())
                .show();
    }

    /**
     * Shows the title in the screen's own title view; the toolbar's title stays as the activity set it (empty).
     */
    public static void setTitle(String title, CustomFontTextView tvTitle, Activity activity) {
        tvTitle.setText(title);
    }

    /**
     * Returns null while the fragment is not attached.
     */
    public static FragmentActivity getTopActivity(Fragment fragment) {
        return fragment.getActivity();
    }

    /**
     * The outermost fragment holding this one (itself when it is not nested).
     */
    public static Fragment getTopFragment(Fragment fragment) {
        Fragment top = fragment;
        // Walks up parent links until one has no parent, so a fragment two levels deep returns its
        // grandparent.
        while (top.getParentFragment() != null) {
            top = top.getParentFragment();
        }
        return top;
    }

    public static Typeface getTypefaceFont(Context context) {
        // The context is not read; the platform sans-serif face is created once.
        if (typeface == null) {
            typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return typeface;
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when there is no view to take a window token from.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Uses system density, so 16 dp at density 2.0 gives 32.0 px.
     */
    public static float convertDpToPixel(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Changes the JVM default locale and the resources of the given context, so strings loaded
     * from it afterwards follow the language code.
     */
    public static void changeLanguage(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Names: letters and spaces only. */
    public static boolean isStringWithSpace(String text) {
        // The whole string must match, so empty text fails; \p{L} accepts accented letters, so "Lê
        // Văn" passes.
        return text.matches("[\\p{L} ]+");
    }

    /** No white space anywhere. */
    public static boolean isStringNonSpace(String text) {
        // Empty text passes because it holds no white space.
        return !text.matches(".*\\s.*");
    }

    /** Letters, digits and dots, no white space (the unique ID). */
    public static boolean isStringNonSpaceWithDot(String text) {
        // Digits are ASCII 0-9 only, and empty text fails.
        return text.matches("[\\p{L}0-9.]+");
    }

    /** Digits only; an empty (optional) number passes, the required ones are checked for empty first. */
    public static boolean isOnlyNumber(String text) {
        return text.matches("[0-9]*");
    }

    /**
     * Null is rejected before the platform email pattern is run.
     */
    public static boolean isEmailValid(String email) {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static int parserInt(String text) {
        try {
            // Parsing as a float accepts decimals, and the cast drops the fraction: "12.7" gives
            // 12, "-3.9" gives -3, while null or "abc" give 0.
            return (int) Float.parseFloat(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** A random number from min to max, both included. */
    public static int getRandomNumber(int min, int max) {
        // max must be at least min; for 3 to 5, nextInt(3) yields 0 to 2, giving 3 to 5.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static String getFirstName(String fullName) {
        String name = fullName == null ? "" : fullName.trim();
        int space = name.indexOf(' ');
        // Takes the text before the first space after trimming: "  Ann Marie Lee " gives "Ann",
        // and null gives "".
        return space < 0 ? name : name.substring(0, space);
    }

    public static String getLastName(String fullName) {
        String name = fullName == null ? "" : fullName.trim();
        // Takes the text after the last space: "Ann Marie Lee" gives "Lee", while a single word
        // like "Ann" is returned whole, since -1 + 1 is 0.
        return name.substring(name.lastIndexOf(' ') + 1);
    }

    public static boolean checkSameHour(Calendar first, Calendar second) {
        // Two calendars in the same hour of the same day match whatever their minutes; each field
        // is read in its calendar's own time zone.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
                && first.get(Calendar.HOUR_OF_DAY) == second.get(Calendar.HOUR_OF_DAY);
    }

    public static Date getDateFromString(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT_SERVER, Locale.US).parse(date);
        } catch (ParseException | NullPointerException e) {
            // Unparseable or null text yields the current time instead of an error.
            return new Date();
        }
    }

    public static String getFormatStringFromDate(Activity activity, Date date) {
        // Uses the medium date style in the activity's configured locale, so it follows
        // changeLanguage.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, activity.getResources().getConfiguration().locale).format(date);
    }

    public static void loadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(AppConstant.url("http://api.example/") + path).into(imageView);
    }

    public static void updateDrawableLeftTextView(Context context, CustomFontTextView textView, int drawableId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, drawableId), null, null, null);
    }

    public static void updateDrawableRightEditText(Context context, CustomFontEditText editText, int drawableId) {
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, drawableId), null);
    }

    public static File getCacheFile() {
        // Named after the current milliseconds, so two calls within the same millisecond return
        // the same file.
        return getCacheFileWithName(System.currentTimeMillis() + ".jpg");
    }

    public static File getCacheFileWithName(String name) {
        return new File(HabfitApplication.getAppContext().getCacheDir(), name);
    }

    /**
     * quality is the JPEG setting from 0 to 100; an existing file is overwritten.
     */
    public static void writeBitmapToFile(Bitmap bitmap, File file, int quality) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            // Errors are only logged, so the caller can't tell whether the file was written.
            Log.e("Utils", "writeBitmapToFile", e);
        }
    }

    public static boolean isAppIsInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only a foreground process carrying this app's package name counts as "not in
                // background".
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return false;
                }
            }
        }
        // With no process list available, the app is treated as being in the background.
        return true;
    }

    public static void shareViaEmail(Context context, String subject, String text) {
        // The mailto: URI carries no address and limits the chooser to email apps; the subject
        // doubles as the chooser title.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, subject));
    }

    public static void shareViaSMS(Context context, String text) {
        // No chooser is shown here; the system picks an SMS app or asks the user.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        context.startActivity(intent);
    }

    public static void goToFacebookUrl(FragmentActivity activity, String url) {
        openUrl(activity, url);
    }

    public static void goToInstagramUrl(FragmentActivity activity, String url) {
        openUrl(activity, url);
    }

    private static void openUrl(FragmentActivity activity, String url) {
        if (url != null && !url.startsWith("http")) {
            url = "http://" + url;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
