/*
 * Routes marker events from a single map controller to per-group listeners. The dispatcher
 * implements the controller's tap, info-window, info-view and drag interfaces, and each callback
 * looks the marker up in a shared marker-to-group index. Groups create markers through the
 * controller and register them in that index, so only markers added through a group's addMarker
 * reach that group's listeners. Unregistered markers get false, null or nothing.
 */
package app.geo;

import android.view.View;

import app.parcel.MapMarker;
import app.parcel.RenderCallback;

import mapsdk.MapController;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MarkerEventDispatcher implements
        MapController.InfoWindowTapListener, MapController.MarkerTapListener, MapController.InfoViewFactory, MapController.MarkerDragCallback {
    private final MapController map;
    /**
     * Reverse index from each live marker to its owning group, shared by every group of this
     * dispatcher and kept in step by addMarker, removeMarker and clearMarkers.
     */
    private final Map<MapMarker, MarkerGroup> groups =
            new HashMap<MapMarker, MarkerGroup>();

    /**
     * Inner class, so each group uses the enclosing dispatcher's controller and index; its own
     * marker set must match its entries in that index.
     */
    public class MarkerGroup {
        private final Set<MapMarker> markers =
                new HashSet<MapMarker>();

        private MapController.InfoViewFactory infoWindowAdapter;
        private MapController.MarkerTapListener clickListener;
        private MapController.InfoWindowTapListener markerListener;
        private MapController.MarkerDragCallback dragListener;

        public MapMarker addMarker(RenderCallback options) {
            MapMarker marker = map.addMarker(options);
            markers.add(marker);
            // This registration is what lets the dispatcher's callbacks forward this marker's
            // events to this group.
            groups.put(marker, this);
            return marker;
        }

        public void clearMarkers() {
            // The loop walks the group's own set while removing entries only from the shared
            // index; the set is cleared after the loop because removing from it mid-iteration
            // would throw.
            for (MapMarker marker : markers) {
                marker.remove();
                groups.remove(marker);
            }

            markers.clear();
        }

        public boolean removeMarker(MapMarker marker) {
            // Returns false without touching the map when the marker belongs to another group or
            // to none.
            if (markers.remove(marker)) {
                groups.remove(marker);
                marker.remove();
                return true;
            }
            return false;
        }

        public void setMarkerListener(MapController.InfoWindowTapListener markerListener) {
            this.markerListener = markerListener;
        }

        public void setClickListener(MapController.MarkerTapListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    public MarkerEventDispatcher(MapController map) {
        this.map = map;
    }

    public MarkerGroup createGroup() {
        return new MarkerGroup();
    }


    /**
     * Every callback below follows the same pattern: find the owning group, then forward only if
     * that group has the matching listener set.
     */
    @Override
    public void onDragStarted(MapMarker marker) {
        MarkerGroup g = groups.get(marker);
        if ((g != null) && (g.dragListener != null)) {
            g.dragListener.onDragStarted(marker);
        }
    }

    @Override
    public boolean onMarkerTapped(MapMarker p) {
        MarkerGroup g = groups.get(p);
        if ((g != null) && (g.clickListener != null)) {
            return g.clickListener.onMarkerTapped(p);
        }
        return false;
    }

    @Override
    public View createContentView(MapMarker p) {
        MarkerGroup g = groups.get(p);
        if ((g != null) && (g.infoWindowAdapter != null)) {
            return g.infoWindowAdapter.createContentView(p);
        }
        return null;
    }

    @Override
    public void onDragged(MapMarker marker) {
        MarkerGroup g = groups.get(marker);
        if ((g != null) && (g.dragListener != null)) {
            g.dragListener.onDragged(marker);
        }
    }

    @Override
    public void onDragFinished(MapMarker marker) {
        MarkerGroup g = groups.get(marker);
        if ((g != null) && (g.dragListener != null)) {
            g.dragListener.onDragFinished(marker);
        }
    }

    @Override
    public void onInfoWindowTapped(MapMarker marker) {
        MarkerGroup g = groups.get(marker);
        if ((g != null) && (g.markerListener != null)) {
            g.markerListener.onInfoWindowTapped(marker);
        }
    }

    @Override
    public View createFrameView(MapMarker marker) {
        MarkerGroup g = groups.get(marker);
        if ((g != null) && (g.infoWindowAdapter != null)) {
            return g.infoWindowAdapter.createFrameView(marker);
        }
        return null;
    }

    /**
     * Delegates to the owning group's removeMarker; returns false when the marker is in no group.
     */
    public boolean detachMarker(MapMarker marker) {
        MarkerGroup g = groups.get(marker);
        return (g != null) && g.removeMarker(marker);
    }
}
