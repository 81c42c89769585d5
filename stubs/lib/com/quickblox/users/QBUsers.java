// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.users;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The QuickBlox user service, kept in memory for the process: sign-up stores a user under a new
 * id, sign-in checks the password, getUser and getUserByLogin look a user up by id or login.
 * Answers come on the main looper. The app's server keeps a chat account for each of its users, so
 * its stand-in opens them here (hold), after clearing those of an earlier server (reset).
 */
public class QBUsers {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<Integer, QBUser> usersById = new HashMap<>();
    private static final Map<String, QBUser> usersByLogin = new HashMap<>();
    private static int lastId = 0;

    public static void signUp(QBUser user, QBEntityCallback<QBUser> callback) {
        QBUser stored = null;
        synchronized (QBUsers.class) {
            // Only a duplicate or null login is refused here; the QuickBlox server also validates
            // other fields, such as the password.
            if (user.getLogin() != null && !usersByLogin.containsKey(user.getLogin())) {
                stored = copy(user, ++lastId);
                usersById.put(stored.getId(), stored);
                usersByLogin.put(stored.getLogin(), stored);
            }
        }
        answer(stored == null ? null : copy(stored, stored.getId()), "login has already been taken", callback);
    }

    public static void signIn(QBUser user, QBEntityCallback<QBUser> callback) {
        QBUser found;
        synchronized (QBUsers.class) {
            found = usersByLogin.get(user.getLogin());
            if (found != null && !TextUtils.equals(found.getPassword(), user.getPassword())) {
                found = null;
            }
        }
        answer(found == null ? null : copy(found, found.getId()), "Unauthorized", callback);
    }

    public static void getUser(int userId, QBEntityCallback<QBUser> callback) {
        QBUser found;
        synchronized (QBUsers.class) {
            found = usersById.get(userId);
        }
        answer(found == null ? null : copy(found, found.getId()), "Entity you are looking for was not found", callback);
    }

    public static void getUserByLogin(String login, QBEntityCallback<QBUser> callback) {
        QBUser found;
        synchronized (QBUsers.class) {
            found = usersByLogin.get(login);
        }
        answer(found == null ? null : copy(found, found.getId()), "Entity you are looking for was not found", callback);
    }

    /**
     * Not of the SDK: holds the account under the id and login that it carries.
     */
    public static synchronized void hold(QBUser user) {
        QBUser stored = copy(user, user.getId());
        usersById.put(stored.getId(), stored);
        usersByLogin.put(stored.getLogin(), stored);
        lastId = Math.max(lastId, stored.getId());
    }

    /**
     * Not of the SDK: forgets every account.
     */
    public static synchronized void reset() {
        usersById.clear();
        usersByLogin.clear();
        lastId = 0;
    }

    private static QBUser copy(QBUser user, Integer id) {
        // The copy keeps the password, which user records answered by QuickBlox do not carry.
        QBUser copy = new QBUser(user.getLogin(), user.getPassword());
        copy.setId(id);
        copy.setFullName(user.getFullName());
        copy.setCustomData(user.getCustomData());
        return copy;
    }

    private static void answer(QBUser result, String error, QBEntityCallback<QBUser> callback) {
        mainHandler.post(() -> {
            if (result != null) {
                callback.onSuccess(result, new Bundle());
            } else {
                callback.onError(new QBResponseException(error));
            }
        });
    }
}
