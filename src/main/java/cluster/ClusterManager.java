package cluster;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the items of one map and groups those within 100 dp of each other (at the camera's zoom)
 * into clusters, which its renderer draws. Items may be added from any thread; the markers are
 * drawn on the main thread.
 */
public class ClusterManager<T extends MapClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    private static final double MAX_DISTANCE_DP = 100;

    private final GoogleMap map;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public interface OnClusterClickListener<T extends MapClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends MapClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    public void addItem(T item) {
        synchronized (items) {
            items.add(item);
        }
    }

    public void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    /**
     * Groups the items anew at the current zoom and draws the clusters.
     */
    public void cluster() {
        final List<T> snapshot;
        synchronized (items) {
            snapshot = new ArrayList<>(items);
        }
        mainThread.post(() -> {
            if (renderer != null) {
                renderer.render(group(snapshot, map.getCameraPosition().zoom));
            }
        });
    }

    /**
     * Each item not yet taken starts a cluster and takes every free item within half the distance
     * either way, in Mercator world units (the world is 256 dp wide at zoom 0).
     */
    private List<Cluster<T>> group(List<T> all, float zoom) {
        double halfSpan = MAX_DISTANCE_DP / Math.pow(2, (int) zoom) / 256 / 2;
        List<Cluster<T>> clusters = new ArrayList<>();
        List<T> free = new ArrayList<>(all);
        while (!free.isEmpty()) {
            T first = free.get(0);
            double[] center = worldPoint(first.getPosition());
            Cluster<T> cluster = new Cluster<>(first.getPosition());
            for (T item : new ArrayList<>(free)) {
                double[] point = worldPoint(item.getPosition());
                if (Math.abs(point[0] - center[0]) <= halfSpan && Math.abs(point[1] - center[1]) <= halfSpan) {
                    cluster.add(item);
                    free.remove(item);
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    private static double[] worldPoint(LatLng position) {
        double sin = Math.sin(Math.toRadians(position.latitude));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[]{position.longitude / 360 + 0.5, y};
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    /**
     * A tap on a cluster's or an item's marker goes to its listener; other markers keep the map's
     * default.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (renderer == null) {
            return false;
        }
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
        }
        return false;
    }
}
