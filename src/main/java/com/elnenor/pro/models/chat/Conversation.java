/*
 * Models one conversation summary for Cloud Firestore: the sender's id, name and avatar, the last
 * message text and time, an unread count and an online flag. Firestore's object mapper fills and
 * reads it through the public no-argument constructor and the getter/setter pairs.
 */
package com.elnenor.pro.models.chat;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class Conversation {

    private int senderId;
    private String senderFullname;
    private String senderAvatar;
    private String lastMessageContent;
    private int unreadMessageCount;
    private boolean online;
    /**
     * When this field is null as the object is written, Firestore stores the server's time; on
     * read it holds that time as a Date.
     */
    @ServerTimestamp
    private Date lastMessageTimestamp;

    /**
     * Firestore needs this public empty constructor to create instances when mapping documents to
     * this class.
     */
    public Conversation() {}

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getSenderFullname() {
        return senderFullname;
    }

    public void setSenderFullname(String senderFullname) {
        this.senderFullname = senderFullname;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Date getLastMessageTimestamp() {
        return lastMessageTimestamp;
    }

    public void setLastMessageTimestamp(Date lastMessageTimestamp) {
        this.lastMessageTimestamp = lastMessageTimestamp;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
