package com.elnenor.pro.models;

/**
 * One social link row of SocialParent: its title, icon, hint and the address the user typed.
 */
public class SocialChild {
    /**
     * Only content can change through this class. Title, image and hint have no setter or
     * constructor here.
     */
    private String title;
    private int image;
    private String defaultHintText;
    private String content;

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public String getDefaultHintText() {
        return defaultHintText;
    }

    public String getContent() {
        return content;
    }

    /**
     * Holds the address the user typed for this row.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
