/*
 * Holds one chat entry as a friend's message, the user's own message and the time it was seen, all
 * as plain strings that each have a setter.
 */
package com.elnenor.pro.models;

public class MessageChat {
    private String msgFriend;
    private String msgMyself;
    private String timeSeen;

    public MessageChat(String msgFriend, String msgMyself, String timeSeen) {
        this.msgFriend = msgFriend;
        this.msgMyself = msgMyself;
        this.timeSeen = timeSeen;
    }

    public String getMsgFriend() {
        return msgFriend;
    }

    public void setMsgFriend(String msgFriend) {
        this.msgFriend = msgFriend;
    }

    public String getMsgMyself() {
        return msgMyself;
    }

    public void setMsgMyself(String msgMyself) {
        this.msgMyself = msgMyself;
    }

    public String getTimeSeen() {
        return timeSeen;
    }

    public void setTimeSeen(String timeSeen) {
        this.timeSeen = timeSeen;
    }

    @Override
    public String toString() {
        // Joins the three values with spaced dashes; a null part prints as the word null.
        return msgFriend + " - " + msgMyself + " - " + timeSeen;
    }
}
