/*
 * Builds a Waze navigation target whose URI is a web link.
 */
package app.navigation;

import com.renredor.deliveries.data.contracts.Place;

class WazeNavigation extends NavigationTarget {
    WazeNavigation(Place endPlace) {
        packageName = "com.waze";
        // %%2C becomes a literal %2C, an encoded comma: ll=55.75%2C37.62.
        navigationUri = String.format("https://www.waze.com/ul?ll=%s%%2C%s&navigate=yes",
                endPlace.getLatitude(), endPlace.getLongitude());
        marketUri = "market://details?id=com.waze";
    }
}
