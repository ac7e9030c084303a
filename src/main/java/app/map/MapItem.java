/*
 * Cluster item that pairs any data object with a fixed position; title and snippet are always
 * null.
 */
package app.map;

import com.google.android.gms.maps.model.LatLng;

import cluster.MapClusterItem;

public class MapItem implements MapClusterItem {
    private final Object data;
    private final LatLng position;

    /**
     * Package-private, so items are created inside app.map, as the map fragment's show methods do.
     */
    MapItem(Object data, LatLng position) {
        this.data = data;
        this.position = position;
    }

    public Object getData() {
        return data;
    }

    @Override
    public LatLng getPosition(){
        return position;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
