package cluster;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

/**
 * Clusters the items of one map. Until the map is set, there is no cluster manager and items are
 * dropped. A rebuild runs between showProgress (clears the items) and hideProgress (draws them).
 */
public abstract class ClusterRenderer<T extends MapClusterItem> {
    protected final Context context;
    protected GoogleMap googleMap;
    protected ClusterManager<T> clusterManager;

    protected ClusterRenderer(Context context) {
        this.context = context;
    }

    /**
     * Makes the cluster manager of this map, lets the subclass set its renderer, and routes the
     * map's camera and marker taps to it.
     */
    public void setGoogleMap(GoogleMap map) {
        googleMap = map;
        ClusterManager<T> manager = new ClusterManager<>(context, map);
        onClusterUpdate(manager);
        manager.setOnClusterClickListener(this::onClusterClick);
        manager.setOnClusterItemClickListener(this::onClusterItemClick);
        map.setOnCameraIdleListener(manager);
        map.setOnMarkerClickListener(manager);
        clusterManager = manager;
    }

    public void showProgress() {
        if (clusterManager != null) {
            clusterManager.clearItems();
        }
    }

    public void hideProgress() {
        if (clusterManager != null) {
            clusterManager.cluster();
        }
    }

    protected abstract void onClusterUpdate(ClusterManager<T> clusterManager);

    public abstract boolean onClusterClick(Cluster<T> cluster);

    public abstract boolean onClusterItemClick(T item);

    public void onClusterInfoWindowClick(Cluster<T> cluster) {
    }

    public void onClusterItemInfoWindowClick(T item) {
    }
}
