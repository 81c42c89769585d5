// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.chat;

/**
 * A chat conversation that messages arrive on; the app uses it only as a listener parameter type.
 */
public class QBChat {
}
