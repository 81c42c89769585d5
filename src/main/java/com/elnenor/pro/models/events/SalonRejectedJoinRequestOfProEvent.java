package com.elnenor.pro.models.events;

/**
 * A salon rejected my request to join it, removed me, or was deleted.
 */
public class SalonRejectedJoinRequestOfProEvent extends SalonPushEvent {

    /**
     * Adds no data. EventBus subscribers select this case by its class.
     */
    public SalonRejectedJoinRequestOfProEvent(String title, String id, String message, String imageUrl) {
        super(title, id, message, imageUrl);
    }
}
