/*
 * Fills the map fragment's package-private dependency fields from outside. The data source must be
 * set before onCreate and the broadcast manager and presenter before onStart, since those methods
 * use them. The marker factory must be set before the first map tap.
 */
package app.map;

import app.organization.OrganizationModel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import map.IconFactory;

public final class OrganizationMapFragmentInjector {
    public static void setBroadcastManager(OrganizationMapFragment mapFragment, LocalBroadcastManager broadcastManager){
        mapFragment.broadcastManager = broadcastManager;
    }

    public static void setMarkerFactory(OrganizationMapFragment mapFragment, IconFactory markerFactory){
        mapFragment.markerFactory = markerFactory;
    }

    public static void setDataSource(OrganizationMapFragment mapFragment, OrganizationModel dataSource){
        mapFragment.dataSource = dataSource;
    }

    public static void setPresenter(OrganizationMapFragment mapFragment, MapPresenter presenter){
        mapFragment.mapPresenter = presenter;
    }
}
