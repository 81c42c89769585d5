package com.elnenor.pro.models.instamodel;

/**
 * One Instagram media item, as the Instagram API returns it (read by Gson).
 */
public class InstaPost {
    public String id;
    public Images images;
    /**
     * images, standard_resolution and caption are null when absent from the JSON, so check before
     * reading url or text.
     */
    public Caption caption;

    public static class Images {
        public Image standard_resolution;
    }

    public static class Image {
        public String url;
    }

    public static class Caption {
        public String text;
    }
}
