package cluster;

import com.google.android.gms.maps.model.LatLng;

/**
 * Something a {@link ClusterManager} places on the map.
 */
public interface MapClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
