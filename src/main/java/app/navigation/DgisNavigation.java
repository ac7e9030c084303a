/*
 * Builds a 2GIS car-route target toward a Place by filling the fields that NavigationTarget holds.
 */
package app.navigation;

import com.renredor.deliveries.data.contracts.Place;

class DgisNavigation extends NavigationTarget {
    DgisNavigation(Place endPlace) {
        packageName = "ru.dublgis.dgismobile";
        // Unlike the other targets, this URI puts longitude before latitude.
        navigationUri = String.format("dgis://2gis.ru/routeSearch/rsType/car/to/%s,%s",
                endPlace.getLongitude(), endPlace.getLatitude());
        marketUri = "market://details?id=ru.dublgis.dgismobile";
    }
}
