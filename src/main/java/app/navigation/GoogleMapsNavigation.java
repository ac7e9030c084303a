/*
 * Builds a Google Maps navigation target toward a Place.
 */
package app.navigation;

import com.renredor.deliveries.data.contracts.Place;

class GoogleMapsNavigation extends NavigationTarget {
    GoogleMapsNavigation(Place endPlace) {
        packageName = "com.google.android.apps.maps";
        // Latitude comes before longitude, e.g. q=55.75,37.62&mode=d.
        navigationUri = String.format("google.navigation:q=%s,%s&mode=d",
                endPlace.getLatitude(), endPlace.getLongitude());
        marketUri = "market://details?id=com.google.android.apps.maps";
    }
}
