/*
 * Listener called with each QuickBlox chat message together with the chat it arrived on.
 */
package com.elnenor.pro.utils.chat;

import com.quickblox.chat.QBChat;
import com.quickblox.chat.model.QBChatMessage;

public interface QBChatMessageListener {
    void onQBChatMessageReceived( QBChat chat, QBChatMessage message);
}
