// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.chat;

/**
 * Entry point of the QuickBlox chat: hands out the group chat manager that holds the dialogs.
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
}
