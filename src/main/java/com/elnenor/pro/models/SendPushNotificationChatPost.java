/*
 * Payload for a chat push notification, holding a device token, a title, a body, an integer id and
 * an image, all set by the constructor.
 */
package com.elnenor.pro.models;

public class SendPushNotificationChatPost {
    String token_device;
    String title;
    String body;
    int id;
    String image;

    public SendPushNotificationChatPost(String token_device, String title, String body, int id, String image) {
        this.token_device = token_device;
        this.title = title;
        this.body = body;
        this.id = id;
        this.image = image;
    }
}
