package com.elnenor.pro;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.utils.AppConstant;
import com.elnenor.pro.ui.view.container.AuthActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh server stand-in for each test (the app's server setting points
 * at it), and waiting on the main looper for replies that arrive on background threads.
 */
public abstract class AppTest {
    protected StandInServer server;

    @Before
    public void startServer() throws IOException {
        // A new server for each test, so no test sees another's server-side changes.
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Signs in through the app's sign-in screen as a user the stand-in holds (seeded users have the
     * password secret12), and returns the main screen that the sign-in opens.
     */
    public static MainActivity signInAs(String email) {
        // Built with goto_login set, so that the sign-in fields used below are on screen.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class,
                new Intent().putExtra("goto_login", true)).setup().get();
        ((EditText) auth.findViewById(R.id.signin_et_email)).setText(email);
        ((EditText) auth.findViewById(R.id.signin_et_password)).setText("secret12");
        click(auth.findViewById(R.id.signin_tv_login));
        // The sign-in reply arrives on a background thread. Wait until the sign-in screen finishes
        // before asking what it started.
        waitFor(auth::isFinishing);
        // Robolectric records the next activity but does not start it, so it is built here from
        // that intent.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Idling before each check runs callbacks posted from background threads. The 20 ms sleep
        // gives those threads time to progress.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The last alert dialog shown that is still showing, or null. */
    public static AlertDialog latestAlert() {
        AlertDialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs are skipped. Later matches overwrite earlier ones, so the most
            // recently shown dialog wins.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                latest = (AlertDialog) dialog;
            }
        }
        return latest;
    }

    /** The message of the last alert dialog still showing, or null. */
    public static String alertMessage() {
        AlertDialog alert = latestAlert();
        return alert == null ? null : ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks a view the user can see, and runs what the click posted. */
    public static void click(View view) {
        // Refusing hidden views keeps tests from clicking what a user could not reach.
        if (!view.isShown()) {
            throw new AssertionError("not shown: " + view);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What another user does meanwhile: a call straight to the server stand-in, the token in the body. */
    public static JSONObject post(String path, String token, String moreFields) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConstant.url("http://api.example/" + path)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // Fields are spliced in as raw text. moreFields must be empty or start with a comma
            // and hold valid JSON members, and the token must contain no quote.
            out.write(("{\"token\":\"" + token + "\"" + moreFields + "}").getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes the whole reply a single token.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** A session token of that stand-in user (password secret12). */
    public static String token(String email) throws Exception {
        // Called with an empty token and the user's credentials. The session token is taken from
        // ResultSet.token of the reply.
        return post("U0001", "", ",\"username\":\"" + email + "\",\"email\":\"" + email
                + "\",\"password\":\"secret12\",\"type\":\"normal\",\"is_professional\":1")
                .getJSONObject("ResultSet").getString("token");
    }
}
