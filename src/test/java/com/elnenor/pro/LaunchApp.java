package com.elnenor.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * "Starts the program": starts the server stand-in on 127.0.0.1 (the app's server setting points
 * at it), launches the activity that the manifest marks MAIN/LAUNCHER under Robolectric and prints
 * the texts on its screen; where that activity hands on to another (a stored token skips sign-in),
 * it follows. With -Duser=EMAIL (a user the stand-in holds, e.g. anna@elnenor.test) the user signs
 * in through the sign-in screen (as AppTest.signInAs), and the main screen is printed. Keep
 * Robolectric's default (LEGACY) graphics mode: NATIVE mode needs the native library of
 * nativeruntime-dist-compat 1.0.19, which has none for Linux Arm.
 * Not picked up by a plain `mvn test` (the name matches none of Surefire's default patterns);
 * run it with: mvn -q test -Dtest=LaunchApp [-Duser=anna@elnenor.test]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi") // a phone-sized screen; Robolectric's default is w320dp-h470dp-mdpi
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Started before any activity is built, so its first requests reach the server. The
        // finally block stops it even when launching fails.
        StandInServer server = StandInServer.start();
        try {
            String user = System.getProperty("user");
            if (user != null) {
                show(AppTest.signInAs(user));   // through the sign-in screen, as the app does
            } else {
                launchApp();
            }
        } finally {
            server.stop();
        }
    }

    private void launchApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no MAIN/LAUNCHER activity, hence the explicit error.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest of " + context.getPackageName());
        }
        launch(intent);
    }

    private void launch(Intent intent) throws Exception {
        // The class comes by name from the intent's component. A non-Activity class makes
        // asSubclass throw ClassCastException.
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Closing the controller ends the activity once its texts are printed, including
        // activities reached by following a hand-on.
        try (ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(cls, intent).setup()) {
            show(controller.get());
        }
    }

    private void show(Activity activity) throws Exception {
        // replies from the stand-in arrive on background threads
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Only a finishing activity that started another is followed. The recursion handles
        // chains, such as sign-in skipped straight to the main screen.
        if (activity.isFinishing() && next != null && next.getComponent() != null) {
            launch(next);
            return;
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Launched " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        System.out.println("Texts on screen:");
        printTexts(root, "  ");
    }

    private static void printTexts(View view, String indent) throws IOException {
        // isShown is false when any ancestor is hidden, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            String kind = view.getClass().getSimpleName();
            if (text.length() > 0) {
                System.out.println(indent + kind + ": " + text);
            } else if (view instanceof EditText && tv.getHint() != null) {
                System.out.println(indent + kind + " (empty, hint): " + tv.getHint());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The indent never grows, so the output is a flat list rather than a tree.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
