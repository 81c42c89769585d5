// Stand-in for the QuickBlox Android SDK 2.x (com.quickblox), which Maven Central does not serve.
package com.quickblox.users.model;

import java.io.Serializable;

/**
 * A QuickBlox chat user: login and password, the id given at sign-up, and profile fields.
 */
public class QBUser implements Serializable {

    private Integer id;
    private String login;
    private String password;
    private String fullName;
    private String customData;

    /**
     * Unlike the SDK class, login and password have no setters.
     */
    public QBUser(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
