package com.elnenor.pro.models.chat;

/**
 * The chat user's name and avatar path, kept in Firestore as users/{login}.
 */
public class User {

    private String name;
    /**
     * A server path, like a photo message's content.
     */
    private String avatar;

    /**
     * Firestore needs this no-arg constructor to read users back.
     */
    public User() {}

    public User(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
