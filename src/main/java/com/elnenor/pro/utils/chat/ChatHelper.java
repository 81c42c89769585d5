/*
 * Signs a QuickBlox user in or up and loads the chat dialogs into QbDialogsHolder, reporting back
 * through the caller's callback. One lazily created instance is shared. Sign-in and sign-up both
 * go through withIdOf, so the caller's QBUser ends up carrying its server id.
 */
package com.elnenor.pro.utils.chat;

import android.os.Bundle;

import com.elnenor.pro.fragments.DialogInbox.SimpleCallBackChat;
import com.elnenor.pro.utils.chat.qb.QbDialogsHolder;
import com.elnenor.pro.utils.chat.qbCallBack.QbEntityCallBackTwoWrapper;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

/**
 * The app's QuickBlox chat session: signs the user in or up, and loads the dialogs into
 * QbDialogsHolder.
 */
public class ChatHelper {
    private static ChatHelper instance;

    /**
     * Synchronized so that two threads calling at once cannot each see null and create separate
     * instances.
     */
    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    public void login(QBUser user, QBEntityCallback<Void> callback) {
        QBUsers.signIn(user, withIdOf(user, callback));
    }

    public void signup(QBUser user, QBEntityCallback<Void> callback) {
        QBUsers.signUp(user, withIdOf(user, callback));
    }

    /**
     * On success the user is given the id QuickBlox knows it by, so it is saved with it.
     */
    private QBEntityCallback<QBUser> withIdOf(QBUser user, QBEntityCallback<Void> callback) {
        return new QbEntityCallBackTwoWrapper<QBUser, Void>(callback) {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                user.setId(qbUser.getId());
                // The caller's callback takes Void, so only the bundle is passed on; the caller
                // reads the id from the QBUser it passed in.
                onSuccessInMainThread(null, bundle);
            }
        };
    }

    public void loadDialog(SimpleCallBackChat callback) {
        QBChatService.getChatDialogs(new QBRequestGetBuilder(), new QBEntityCallback<ArrayList<QBDialog>>() {
            @Override
            public void onSuccess(ArrayList<QBDialog> dialogs, Bundle bundle) {
                // Clearing first makes a reload replace the held list, so dialogs from an earlier
                // load are not kept or doubled.
                QbDialogsHolder.getInstance().clearDialogs();
                QbDialogsHolder.getInstance().addQbDialogs(dialogs);
                callback.onSuccess();
            }

            @Override
            public void onError(QBResponseException e) {
                // On failure the holder is left as it was before the call.
                callback.onFailure(e);
            }
        });
    }
}
