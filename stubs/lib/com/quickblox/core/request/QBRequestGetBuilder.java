// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.core.request;

/**
 * Paging and filter options of a QuickBlox list request; the app only creates an empty one.
 */
public class QBRequestGetBuilder {

    public QBRequestGetBuilder() {
    }
}
