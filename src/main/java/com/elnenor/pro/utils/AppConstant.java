package com.elnenor.pro.utils;

/**
 * App-wide constants. The chat and payment keys are not final: they are filled at run time from
 * the server's replies (CH0001, the Stripe routes).
 */
public class AppConstant {

    public static String QB_APP_ID = "";
    public static String QB_AUTH_KEY = "";
    public static String QB_AUTH_SECRET = "";
    public static String QB_ACCOUNT_KEY = "";
    public static String QB_PASSWORD = "";
    public static String STRIPE_PUBLIC_KEY = "";
    public static String RedirectURIApp = "";

    public static String[] listImages = {};

    /**
     * The one setting that names the server: when the system property "elnenor.server" holds a
     * base URL (e.g. http://127.0.0.1:8080/), it takes the place of the scheme and host of every
     * URL the app names, the path staying; unset, the given URL is used as it is.
     */
    public static String url(String given) {
        // Read on every call, so a property set later applies to URLs built after it, for example
        // a new Retrofit.
        String server = System.getProperty("elnenor.server");
        if (server == null || server.isEmpty()) {
            return given;
        }
        String path = given.replaceFirst("^[a-z]+://[^/]+/?", "");
        return (server.endsWith("/") ? server : server + "/") + path;
    }

    public enum LANGUAGE {
        EN(0, "en"), VI(1, "vi");

        private final int position;
        private final String languageCode;

        LANGUAGE(int position, String languageCode) {
            this.position = position;
            this.languageCode = languageCode;
        }

        public int getPosition() {
            return position;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        /**
         * Identity comparison, the same as ==.
         */
        public boolean equal(LANGUAGE other) {
            return this == other;
        }

        public static LANGUAGE from(int position) {
            for (LANGUAGE language : values()) {
                if (language.position == position) {
                    return language;
                }
            }
            // An unknown stored position, such as 5, falls back to EN.
            return EN;
        }
    }

    public enum MESSAGE_TYPE {
        TEXT(0), PHOTO(1);

        private final int type;

        MESSAGE_TYPE(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
