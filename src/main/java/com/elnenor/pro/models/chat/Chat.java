package com.elnenor.pro.models.chat;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

/**
 * One message of a chat room, as Firestore keeps it in the room's "messages" collection. The
 * content is the text, or for a photo the path of the image on the server.
 */
public class Chat {

    /**
     * Firestore stores numbers as longs; they are mapped back to int here.
     */
    private int senderId;
    private String messageContent;
    /**
     * The same field tells a text message from a photo, whose content is then a server path.
     */
    private int messageType;
    /**
     * Null until the write is stored; Firestore then fills in the server time.
     */
    @ServerTimestamp
    private Date timestamp;

    /**
     * Firestore's toObject needs this no-arg constructor. Without it, reading messages fails.
     */
    public Chat() {}

    public Chat(int senderId, String messageContent, int messageType) {
        this.senderId = senderId;
        this.messageContent = messageContent;
        this.messageType = messageType;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getMessageType() {
        return messageType;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
