/*
 * Holds the station's fixed settings: the interface language, a fallback streaming URL, and an
 * endpoint and base URL for each of three web services.
 */
package com.mimelio.radiodam;

public class AppController {
    public static final String WEBSITE_URL = "http://station.example/";
    public final static String LANGUAGE = "fr";

    public static final String STREAMING_URL = "http://stream.example/live.mp3";

    /**
     * A service is requested only when its endpoint and base URL are both non-empty.
     */
    public final static String GET_STREAMING_URL_SERVICE_ENDPOINT = "";
    public final static String GET_STREAMING_URL_SERVICE_BASE_URL = "";

    public final static String GET_SCHEDULE_SERVICE_ENDPOINT = "";
    public final static String GET_SCHEDULE_SERVICE_BASE_URL = "";

    public final static String GET_UPCOMING_PROGRAMS_SERVICE_ENDPOINT = "";
    public final static String GET_UPCOMING_PROGRAMS_SERVICE_BASE_URL = "";
}
