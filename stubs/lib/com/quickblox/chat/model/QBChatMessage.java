// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * One chat message: sender, text, attachments and the time sent in seconds since the epoch.
 */
public class QBChatMessage implements Serializable {

    private final Integer senderId;
    private final String body;
    private final long dateSent;
    private final Collection<QBAttachment> attachments = new ArrayList<>();

    public QBChatMessage(Integer senderId, String body, long dateSent) {
        this.senderId = senderId;
        this.body = body;
        this.dateSent = dateSent;
    }

    public void addAttachment(QBAttachment attachment) {
        attachments.add(attachment);
    }

    public Collection<QBAttachment> getAttachments() {
        return attachments;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public String getBody() {
        return body;
    }

    public long getDateSent() {
        return dateSent;
    }
}
