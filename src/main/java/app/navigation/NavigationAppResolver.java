/*
 * Chooses which navigation app target to build for a destination, based on the user's saved
 * preference.
 */
package app.navigation;

import android.content.Context;
import android.preference.PreferenceManager;

import com.renredor.deliveries.data.contracts.Place;

public class NavigationAppResolver {
    private final Context context;

    NavigationAppResolver(Context context) {
        this.context = context;
    }

    /**
     * Reads the "navigation" preference on every call, so a changed setting applies to the next
     * route; a missing or unrecognised value, such as "here", falls to Google Maps.
     */
    public NavigationTarget createNavigationApp(Place endPlace) {
        String defaultApp = PreferenceManager.getDefaultSharedPreferences(context).getString("navigation", "google");
        switch (defaultApp) {
        case "yandex":
            return new YandexNavigation(endPlace);
        case "dgis":
            return new DgisNavigation(endPlace);
        case "waze":
            return new WazeNavigation(endPlace);
        default:
            return new GoogleMapsNavigation(endPlace);
        }
    }
}
