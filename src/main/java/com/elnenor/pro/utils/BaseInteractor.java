/*
 * A shared instance holding one background thread for work and a main-thread handler for delayed
 * UI posts.
 */
package com.elnenor.pro.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the UI thread, and posts delayed work back onto it.
 */
public class BaseInteractor {
    private static BaseInteractor instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs background tasks one at a time, in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BaseInteractor getInstance() {
        if (instance == null) {
            instance = new BaseInteractor();
        }
        return instance;
    }

    public void runOnBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public void runOnUiAfter(Runnable runnable, int delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    public void removeCallbacksAndMessages() {
        // The null token removes every pending post on this shared handler, including those made
        // by other callers.
        handler.removeCallbacksAndMessages(null);
    }
}
