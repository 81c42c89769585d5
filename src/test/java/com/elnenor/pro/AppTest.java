package com.elnenor.pro;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnenor.pro.utils.AppConstant;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh server stand-in for each test (the app's server setting points
 * at it), and waiting on the main looper for replies that arrive on background threads.
 */
public abstract class AppTest {
    /** Seeded users: Binh owns the salon Lotus Hair (code LOTUS10) with Chi in it; Anna has no salon. */
    public static final String ANNA = "anna@elnenor.test";
    public static final String BINH = "binh@elnenor.test";
    public static final String CHI = "chi@elnenor.test";

    protected StandInServer server;

    @Before
    public void startServer() throws IOException {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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

    /** Clicks a view and runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What another user does meanwhile: a JSON call straight to the server stand-in. */
    public static JSONObject post(String path, String token, String moreFields) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConstant.url("http://api.example/" + path)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"token\":\"" + token + "\"" + moreFields + "}").getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** The server's sign-in reply (U0001) for a seeded user. */
    public static JSONObject signInReply(String email, String password) throws Exception {
        return post("U0001", "", ",\"username\":\"" + email + "\",\"email\":\"" + email
                + "\",\"password\":\"" + password + "\",\"type\":\"normal\",\"is_professional\":1");
    }

    /** A fresh session token of a seeded user (password secret12). */
    public static String token(String email) throws Exception {
        return signInReply(email, "secret12").getJSONObject("ResultSet").getString("token");
    }

    /** The rows of a list once all its adapter's items are laid out, else -1. */
    public static int rowCount(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() == list.getChildCount() ? list.getChildCount() : -1;
    }

    /** What the user allows when the app asks at its first start (J1), so signing in goes straight on. */
    public static void allowStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
