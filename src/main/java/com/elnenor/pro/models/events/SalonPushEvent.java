package com.elnenor.pro.models.events;

/**
 * A salon push posted while the app is in front: the push's title (the salon name), id (the salon
 * id), message and image (the salon avatar).
 */
public abstract class SalonPushEvent {
    private final String title;
    private final String id;
    private final String message;
    private final String imageUrl;

    /**
     * Package-private, so only the subclasses here create events. Final fields keep an event fixed
     * once posted.
     */
    SalonPushEvent(String title, String id, String message, String imageUrl) {
        this.title = title;
        this.id = id;
        this.message = message;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
