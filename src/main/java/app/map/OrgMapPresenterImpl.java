/*
 * Loads pickup-and-delivery records for the filter's selected date and statuses, then turns them
 * into map markers and frames the camera on them. The repository callback hands the result to a
 * background executor, where populate adds a marker per pickup and dropoff and one per member with
 * a location. It then moves the camera only when the bounds of the delivery points change. Until
 * attach is called, and again after clear, output goes to OrganizationMapView.EMPTY. attach and
 * clear also register and unregister the real view as an observer of the deliveries repository.
 */
package app.map;

import android.util.Log;

import filter.FilterSource;
import app.organization.OrganizationModel;
import executors.AppExecutors;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.renredor.deliveries.data.OrganizationMember;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.DeliveryMapMarkerData;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.OrganizationMemberRepository;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Retrieves the data and updates the UI as required.
 */
public class OrgMapPresenterImpl implements MapPresenter {
    /**
     * Static, so one background executor is shared by all presenter instances; populate and every
     * view call it makes run on it rather than on the callback's thread.
     */
    private static final Executor executor = new AppExecutors.BackgroundExecutor();

    private OrganizationMapView view = OrganizationMapView.EMPTY;
    private final DeliveriesDataRepository deliveriesRepository;
    private final OrganizationMemberRepository organizationMemberRepository;
    private final FilterSource settings;
    /**
     * Starts as a zero-size box at 0,0, so the first bounds built from real points will differ
     * from it and trigger a camera move.
     */
    private LatLngBounds bounds = new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));

    public OrgMapPresenterImpl(OrganizationModel viewModel) {
        this.settings = viewModel.getStateStore();
        this.deliveriesRepository = viewModel.getInteractor();
        this.organizationMemberRepository = viewModel.getMemberRepository();
    }


    @Override
    public void refresh() {
        Callback<List<? extends PickupAndDelivery>, String> callback = new Callback<List<? extends PickupAndDelivery>, String>() {
            // Brackets its work with showProgress and hideProgress. Each marker wraps one leg
            // together with the whole record, so a tap on either leg can reach the full
            // pickup-and-delivery pair.
            private void populate(List<? extends PickupAndDelivery> result) {
                view.showProgress();
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (PickupAndDelivery r : result) {
                    // A pickup marker is added only when the record has a pickup, while each
                    // record adds a dropoff marker, so a record yields one or two markers.
                    if (r.getPickup() != null) {
                        boundsBuilder.include(r.getPickup().getAddress().getLatLng());
                        view.showDelivery(new DeliveryMapMarkerData() {
                            @Override
                            public Delivery getDelivery() {
                                return r.getPickup();
                            }

                            @Override
                            public PickupAndDelivery getPickupAndDelivery() {
                                return r;
                            }
                        });
                    }
                    boundsBuilder.include(r.getDropoff().getAddress().getLatLng());
                    view.showDelivery(new DeliveryMapMarkerData() {
                        @Override
                        public Delivery getDelivery() {
                            return r.getDropoff();
                        }

                        @Override
                        public PickupAndDelivery getPickupAndDelivery() {
                            return r;
                        }
                    });
                }

                // Members come straight from the repository at populate time, not from the
                // filtered result, and their positions are not added to the camera bounds.
                for (OrganizationMember m : organizationMemberRepository.getAll()) {
                    if (m.getLocation() != null) {
                        view.showMember(m, m.getLocation().getLatLng());
                    }
                }

                // LatLngBounds.Builder.build throws IllegalStateException when no point was
                // included, as with an empty result. Catching it here lets hideProgress still run.
                try {
                    LatLngBounds boundsAll = boundsBuilder.build();
                    // If the bounds have changed, move the camera to the new bounds.
                    if (!boundsAll.equals(bounds)) {
                        bounds = boundsAll;
                        view.moveCamera(bounds, true);
                    }
                } catch (Exception e) {
                    Log.w("OrgMapPresenter", e);
                }
                view.hideProgress();
            }

            @Override
            public void onSuccess(List<? extends PickupAndDelivery> result) {
                // Defers marker building to the shared executor instead of running it on the
                // thread that delivered the result.
                executor.execute(() -> populate(result));
            }

            @Override
            public void onFail(String error) {

            }
        };


        // An empty status array means no status filter, so the overload without statuses is used.
        // The date is sent as a year-month-day string.
        Delivery.Status[] statuses = settings.getStatuses();
        if (statuses.length > 0) {
            deliveriesRepository.getPickupDropoffDeliveries(settings.getSelectedDate().toString("yyyy-MM-dd"),
                    statuses, callback);
        } else {
            deliveriesRepository.getPickupDropoffDeliveries(settings.getSelectedDate().toString("yyyy-MM-dd"),
                    callback);
        }
    }

    @Override
    public void clear() {
        // Unregistering before the swap matters: swapping first would unregister EMPTY and leave
        // the real view registered with the repository.
        deliveriesRepository.unregisterObserver(view);
        view = OrganizationMapView.EMPTY;
    }

    @Override
    public void attach(OrganizationMapView view) {
        this.view = view;
        deliveriesRepository.registerObserver(view);
    }
}
