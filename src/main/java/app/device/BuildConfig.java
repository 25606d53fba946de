package app.device;

/**
 * Build settings of the access-device library. The server addresses are settings: the app (or a
 * test) points them at its own server before the library talks to it.
 */
public final class BuildConfig {
    public static boolean DEBUG = false;
    /** Turns the CSV debug log on. */
    public static boolean debug = false;
    /** Base of the status server (ServerTime pings {baseUrl}/status/ping). */
    public static String baseUrl = "https://api.service.example";
    /** Base of the SDK's REST API (log-upload host lookup, permits, users). */
    public static String API_URL = "https://api.service.example";
    /** Base of the card-holder access API. */
    public static String ACCESS_API_URL = "https://access.service.example";
    /** Environment name used in the event-log host lookup. */
    public static String ENVIRONMENT = "prod";

    private BuildConfig() {
    }

    public static String environment() {
        return ENVIRONMENT;
    }
}
