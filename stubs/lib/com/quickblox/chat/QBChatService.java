// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.chat;

import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.request.QBRequestGetBuilder;

import java.util.ArrayList;

/**
 * Entry point of the QuickBlox chat: hands out the group chat manager that holds the dialogs, and
 * lists them.
 */
public class QBChatService {

    private static QBChatService instance;

    private final QBGroupChatManager groupChatManager = new QBGroupChatManager();

    public static synchronized QBChatService getInstance() {
        if (instance == null) {
            instance = new QBChatService();
        }
        return instance;
    }

    public QBGroupChatManager getGroupChatManager() {
        return groupChatManager;
    }

    /**
     * The dialogs held, in the order they were created; the request builder is not read.
     */
    public static void getChatDialogs(QBRequestGetBuilder requestBuilder, QBEntityCallback<ArrayList<QBDialog>> callback) {
        getInstance().groupChatManager.getDialogs(callback);
    }
}
