/*
 * Builds a Yandex Navigator target that routes on the map to a Place.
 */
package app.navigation;

import com.renredor.deliveries.data.contracts.Place;

class YandexNavigation extends NavigationTarget {
    YandexNavigation(Place endPlace) {
        packageName = "ru.yandex.yandexnavi";
        // The destination goes in as the lat_to and lon_to query parameters.
        navigationUri = String.format("yandexnavi://build_route_on_map?lat_to=%s&lon_to=%s",
                endPlace.getLatitude(), endPlace.getLongitude());
        marketUri = "market://details?id=ru.yandex.yandexnavi";
    }
}
