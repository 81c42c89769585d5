// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.chat.model;

import java.io.Serializable;

/**
 * A file sent with a chat message, known by its download URL.
 */
public class QBAttachment implements Serializable {

    private final String url;

    /**
     * The real constructor takes a type.
     */
    public QBAttachment(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
