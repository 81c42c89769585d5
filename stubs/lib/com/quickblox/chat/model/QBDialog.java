// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.chat.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group chat dialog between occupants (user ids). The stand-in sends no messages, so a dialog
 * has no last message and nothing unread. Two dialogs are equal when their dialog ids are.
 */
public class QBDialog implements Serializable {

    private final String dialogId;
    private final String name;
    private final ArrayList<Integer> occupants;

    public QBDialog(String dialogId, String name, ArrayList<Integer> occupants) {
        this.dialogId = dialogId;
        this.name = name;
        this.occupants = occupants;
    }

    public String getDialogId() {
        return dialogId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Integer> getOccupants() {
        return occupants;
    }

    /**
     * Only private (one-to-one) dialogs have a recipient.
     */
    public Integer getRecipientId() {
        // Always null here, even for a private dialog, where QuickBlox gives the other user's id.
        return null;
    }

    public String getLastMessage() {
        return null;
    }

    public Integer getLastMessageUserId() {
        return null;
    }

    public long getLastMessageDateSent() {
        return 0;
    }

    public Integer getUnreadMessageCount() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof QBDialog && dialogId != null && dialogId.equals(((QBDialog) o).dialogId);
    }

    @Override
    public int hashCode() {
        return dialogId == null ? 0 : dialogId.hashCode();
    }
}
