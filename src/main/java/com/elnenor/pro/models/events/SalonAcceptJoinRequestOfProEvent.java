package com.elnenor.pro.models.events;

/**
 * A salon accepted my request to join it.
 */
public class SalonAcceptJoinRequestOfProEvent extends SalonPushEvent {

    /**
     * Adds no data. EventBus subscribers select this case by its class.
     */
    public SalonAcceptJoinRequestOfProEvent(String title, String id, String message, String imageUrl) {
        super(title, id, message, imageUrl);
    }
}
