package com.elnenor.pro.models.events;

/**
 * A salon invites me to join it.
 */
public class InvitationEvent extends SalonPushEvent {

    /**
     * Adds no data. EventBus subscribers select this case by its class.
     */
    public InvitationEvent(String title, String id, String message, String imageUrl) {
        super(title, id, message, imageUrl);
    }
}
