/*
 * Draws organization map items as clusters or single markers and turns taps into view-model
 * updates. onClusterUpdate installs a fresh ClusterRenderTask on the cluster manager. That task
 * draws any cluster of more than one item as a composite bitmap: driver and delivery counts plus
 * up to three status-coloured icons. Single items get a driver icon or a small status-coloured
 * delivery icon. Cluster and item clicks gather positions, distinct pickup-and-delivery records
 * and members, and post them to three LiveData holders. refreshItem adds an item once a cluster
 * manager exists.
 */
package app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cluster.Cluster;
import cluster.ClusterManager;
import cluster.ClusterRenderer;
import cluster.DefaultClusterRenderer;
import collections.CollectionUtils;
import app.organization.OrganizationModel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.OrganizationMember;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.DeliveryMapMarkerData;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;

import map.IconFactory;
import map.MarkerIcons;

public class OrganizationClusterRenderer extends ClusterRenderer<MapItem> {
    private final OrganizationModel mapViewModel;

    public OrganizationClusterRenderer(Context context,
                                       OrganizationModel viewModel
    ) {
        super(context);
        this.mapViewModel = viewModel;
    }

    /**
     * Holds one inflated layout that is reused for all clusters. Each renderIcon call rewrites
     * these views and size fields before taking a bitmap snapshot, so the result reflects only the
     * cluster passed to that call.
     */
    static class ClusterMarkerView {
        protected ViewGroup view;
        protected OrganizationModel viewModel;
        protected View driversView;
        protected TextView driversCountText;
        protected View deliveriesView;
        protected TextView deliveriesCountText;
        protected View[] iconViews;
        protected int left;
        protected int top;
        protected int right;
        protected int bottom;
        protected int iconSize;
        protected int smallIconSize;
        protected int width;
        protected int height;

        ClusterMarkerView(Context context,
                          OrganizationModel viewModel) {
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.organization_cluster_marker, null);
            this.viewModel = viewModel;
            driversView = view.findViewWithTag("drivers");
            driversCountText = driversView.findViewWithTag("drivers_count");
            deliveriesView = view.findViewWithTag("deliveries");
            deliveriesCountText = deliveriesView.findViewWithTag("deliveries_count");
            iconViews = new View[]{
                    deliveriesView.findViewById(R.id.marker_icon0),
                    deliveriesView.findViewById(R.id.marker_icon1),
                    deliveriesView.findViewById(R.id.marker_icon2)
            };
            iconSize = context.getResources().getDimensionPixelSize(R.dimen.organization_map_cluster_size);
            // The reduced height is the cluster marker size minus the small delivery marker size;
            // it is used when only one of the two count sections is shown.
            smallIconSize = context.getResources().getDimensionPixelSize(R.dimen.organization_map_cluster_size) -
                    context.getResources().getDimensionPixelSize(R.dimen.delivery_map_marker_small);
            // left and top stay 0, so the marker starts as a square of iconSize pixels.
            width = height = right = bottom = iconSize;
        }

        // Orders statuses so that the most frequent one comes first.
        private static int compareStatusCounts(HashMap<Delivery.Status, Integer> statusCounts, Delivery.Status a, Delivery.Status b) {
            // Subtracting a's count from b's sorts in descending order: with a counted 5 times and
            // b counted 2, the result is 2 - 5 = -3, so a is polled first.
            return statusCounts.get(b) - statusCounts.get(a);
        }

        BitmapDescriptor renderIcon(Cluster<MapItem> cluster) {
            int driversCount = 0;
            int deliveriesCount = 0;
            // Counts deliveries per status; items that are neither delivery markers nor members
            // are skipped and affect no count.
            HashMap<Delivery.Status, Integer> statusCounts = new HashMap<>(Delivery.Status.values().length);
            for (MapItem item : cluster.getItems()) {
                Object data = item.getData();
                if (data instanceof DeliveryMapMarkerData) {
                    ++deliveriesCount;
                    Delivery.Status status = ((DeliveryMapMarkerData) data).getDelivery().getStatus();
                    Integer prev = statusCounts.get(status);
                    statusCounts.put(status, prev != null ? prev + 1 : 1);
                } else if (item.getData() instanceof OrganizationMember) {
                    ++driversCount;
                }
            }
            driversCountText.setText(String.valueOf(driversCount));
            deliveriesCountText.setText(String.valueOf(deliveriesCount));
            driversView.setVisibility(driversCount > 0 ? View.VISIBLE : View.GONE);
            deliveriesView.setVisibility(deliveriesCount > 0 ? View.VISIBLE : View.GONE);
            // With only drivers or only deliveries the marker is drawn with a reduced height.
            if (driversCount == 0 || deliveriesCount == 0) {
                height = bottom = smallIconSize;
                width = right = iconSize;
            } else {
                width = height = right = bottom = iconSize;
            }
            if (deliveriesCount > 0) {
                PriorityQueue<Delivery.Status> statusQueue = new PriorityQueue<>(statusCounts.size(), (a, b) -> compareStatusCounts(statusCounts, a, b));
                statusQueue.addAll(statusCounts.keySet());
                // The three icon slots take the three most frequent statuses in order. If there
                // are fewer statuses, poll returns null and the leftover slots are hidden: with
                // two statuses, only the third slot is hidden. Ties come out in unspecified order.
                for (View iconView : iconViews) {
                    Delivery.Status status = statusQueue.poll();
                    if (status == null) {
                        iconView.setVisibility(View.GONE);
                    } else {
                        iconView.setVisibility(View.VISIBLE);
                        MarkerBackgroundStyler.tintStrokeAndFill(iconView,
                                viewModel.getStatusIndicatorColor(status),
                                viewModel.getStatusButtonColor(status));
                    }
                }
            }
            // The view is measured with an unspecified spec and then laid out into the fixed box
            // chosen above, so the bitmap is exactly width by height whatever the content
            // measured.
            int measureSpecs = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(measureSpecs, measureSpecs);
            view.layout(left, top, right, bottom);
            // ARGB_8888 keeps the alpha channel, so the area around the marker stays transparent
            // on the map.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            return BitmapDescriptorFactory.fromBitmap(bitmap);
        }
    }

    /**
     * Tints the marker_icon view once, when the icon is constructed, with the given stroke and
     * fill colours.
     */
    static class SmallDeliveryIcon extends IconFactory.IconView {
        SmallDeliveryIcon(Context context,
                          int strokeColor, int fillColor) {
            super(context, R.layout.delivery_map_icon_small);
            MarkerBackgroundStyler.tintStrokeAndFill(view.findViewById(R.id.marker_icon), strokeColor, fillColor);
        }
    }


    /**
     * Builds one small icon per delivery status and one driver icon up front, then reuses them for
     * every single-item marker it renders.
     */
    static class ClusterRenderTask
            extends DefaultClusterRenderer<MapItem> {
        HashMap<Delivery.Status, IconFactory.IconView> iconsByStatus = new HashMap<>();
        IconFactory.IconView driverIcon;
        ClusterMarkerView clusterView;

        ClusterRenderTask(Context context,
                          OrganizationModel viewModel, GoogleMap googleMap, ClusterManager<MapItem> clusterManager) {
            super(context, googleMap, clusterManager);
            for (Delivery.Status status : Delivery.Status.values()) {
                iconsByStatus.put(status,
                        new SmallDeliveryIcon(context,
                                viewModel.getStatusIndicatorColor(status),
                                viewModel.getStatusButtonColor(status))
                );
            }
            driverIcon = new IconFactory.IconView(context, R.layout.driver_map_icon);
            clusterView = new ClusterMarkerView(context, viewModel);
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<MapItem> cluster, MarkerOptions callback) {
            callback.icon(clusterView.renderIcon(cluster));
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster<MapItem> cluster) {
            // A cluster of one item is drawn by onBeforeClusterItemRendered as a plain marker;
            // only clusters of two or more get the composite icon.
            return cluster.getSize() > 1;
        }

        @Override
        protected void onBeforeClusterItemRendered(MapItem clusterItem, MarkerOptions callback) {
            Object data = clusterItem.getData();

            IconFactory.IconView icon;
            if (data instanceof OrganizationMember) {
                icon = driverIcon;
            } else if (data instanceof DeliveryMapMarkerData) {
                Delivery.Status status = ((DeliveryMapMarkerData) data).getDelivery().getStatus();
                icon = iconsByStatus.get(status);
            } else {
                // For data of any other type, the MarkerOptions are left without a custom icon.
                return;
            }

            callback.icon(icon.create(null, MarkerIcons.Kind.Round));
        }
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<MapItem> cluster) {
        Log.d("OrgCluster", "onClusterInfoWindowClick(Cluster<OrganizationMapMarkerClusterItem> cluster)");
    }

    @Override
    public boolean onClusterClick(Cluster<MapItem> cluster) {
        // The set collapses the pickup and dropoff markers of one record into one entry, because
        // both wrap the same PickupAndDelivery instance. For example, a cluster holding one
        // record's pickup and dropoff plus one member posts 3 locations, 1 delivery and 1 member.
        // Members are kept in a list without de-duplication.
        List<LatLng> list = new ArrayList<>();
        HashSet<PickupAndDelivery> deliveriesSet = new HashSet<>();
        List<OrganizationMember> membersSet = new ArrayList<>();
        for (MapItem i : cluster.getItems()) {
            list.add(i.getPosition());
            Object data = i.getData();
            if (data instanceof DeliveryMapMarkerData) {
                deliveriesSet.add(((DeliveryMapMarkerData) data).getPickupAndDelivery());
            } else if (data instanceof OrganizationMember) {
                membersSet.add(((OrganizationMember) data));
            }
        }

        // postValue can be called from any thread; LiveData delivers the values to observers on
        // the main thread.
        mapViewModel.getLocationsLiveData().postValue(list);
        mapViewModel.getDeliveriesLiveData().postValue(CollectionUtils.toList(deliveriesSet));
        mapViewModel.getMembersLiveData().postValue(membersSet);

        return true;
    }

    @Override
    protected void onClusterUpdate(ClusterManager<MapItem> updater) {
        // A new render task is built on each update, so its icons are recreated with the view
        // model's current status colours.
        updater.setRenderer(new ClusterRenderTask(context, mapViewModel, googleMap, updater));
    }

    void refreshItem(MapItem item) {
        // Does nothing while clusterManager is null.
        if (clusterManager != null) {
            clusterManager.addItem(item);
        }
    }

    @Override
    public boolean onClusterItemClick(MapItem organizationMarkerItem) {
        // Posts the same three kinds of data as a cluster click, but with a single location and at
        // most one delivery or one member.
        HashSet<PickupAndDelivery> deliveriesSet = new HashSet<>();
        List<OrganizationMember> membersSet = new ArrayList<>();
        Object data = organizationMarkerItem.getData();
        if (data instanceof DeliveryMapMarkerData) {
            deliveriesSet.add(((DeliveryMapMarkerData) data).getPickupAndDelivery());
        }
        if (data instanceof OrganizationMember) {
            membersSet.add((OrganizationMember) data);
        }

        mapViewModel.getLocationsLiveData().postValue(CollectionUtils.listOf(organizationMarkerItem.getPosition()));
        mapViewModel.getDeliveriesLiveData().postValue(CollectionUtils.toList(deliveriesSet));
        mapViewModel.getMembersLiveData().postValue(membersSet);

        return true;
    }

    @Override
    public void onClusterItemInfoWindowClick(MapItem organizationMapMarkerClusterItem) {
        Log.d("OrgCluster", "onClusterItemInfoWindowClick(OrganizationMapMarkerClusterItem organizationMapMarkerClusterItem)");
    }
}
