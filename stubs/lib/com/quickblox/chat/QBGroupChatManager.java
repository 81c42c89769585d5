// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the chat dialogs in memory, by dialog id; answers come on the main looper.
 */
public class QBGroupChatManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, QBDialog> dialogs = new LinkedHashMap<>();

    QBGroupChatManager() {
    }

    public void createDialog(QBDialog dialog, QBEntityCallback<QBDialog> callback) {
        synchronized (dialogs) {
            // Stored under the id the caller set, whereas the QuickBlox server assigns a dialog's
            // id itself.
            dialogs.put(dialog.getDialogId(), dialog);
        }
        mainHandler.post(() -> callback.onSuccess(dialog, new Bundle()));
    }

    void getDialogs(QBEntityCallback<ArrayList<QBDialog>> callback) {
        ArrayList<QBDialog> held;
        synchronized (dialogs) {
            held = new ArrayList<>(dialogs.values());
        }
        mainHandler.post(() -> callback.onSuccess(held, new Bundle()));
    }

    /**
     * Removes the dialog; an id that is not held is answered with an error.
     */
    public void deleteDialog(String dialogId, boolean forceDelete, QBEntityCallback<Void> callback) {
        boolean removed;
        synchronized (dialogs) {
            removed = dialogs.remove(dialogId) != null;
        }
        mainHandler.post(() -> {
            if (removed) {
                callback.onSuccess(null, new Bundle());
            } else {
                callback.onError(new QBResponseException("Dialog " + dialogId + " was not found"));
            }
        });
    }
}
