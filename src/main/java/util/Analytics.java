package util;

import android.os.Bundle;
import android.util.Log;

/**
 * Records the app's usage events. There is no analytics service in this build, so the events go
 * to the log.
 */
public class Analytics {

    public void logEvent(String event) {
        logEvent(event, (Bundle) null);
    }

    public void logEvent(String event, String text) {
        Log.i("Analytics", event + " " + text);
    }

    public void logEvent(String event, Bundle params) {
        Log.i("Analytics", params == null ? event : event + " " + params);
    }
}
