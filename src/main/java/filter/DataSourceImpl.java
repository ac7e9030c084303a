package filter;

import app.delivery.injection.DeliveryRepositoryFacade;

import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.data.networking.responses.BaseResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;

import org.joda.time.LocalDate;

import executors.AppExecutors;
import views.DeliveriesView;

/**
 * Loads the filter's pickup-and-delivery pairs for the view that is attached, and runs the bulk
 * actions. Results reach the view on the main thread.
 */
public class DataSourceImpl {

    private final Executor mainThread = new AppExecutors.MainThreadExecutor();
    private final DeliveryRepositoryFacade repository;
    private final FilterSource filterSource;
    private DeliveriesView view;

    public DataSourceImpl(DeliveryRepositoryFacade repository, FilterSource filterSource) {
        this.repository = repository;
        this.filterSource = filterSource;
    }

    /**
     * The view also hears of every refresh of the repository's data until dropView.
     */
    public void takeView(DeliveriesView view) {
        this.view = view;
        repository.registerObserver(view);
    }

    public void dropView() {
        repository.unregisterObserver(view);
        view = null;
    }

    /**
     * A load the user asked for (pull to refresh, a push message) refetches from the server.
     */
    public void loadDeliveries(boolean byUser) {
        if (byUser) {
            repository.invalidateData();
        }
        Callback<List<? extends PickupAndDelivery>, String> callback = new Callback<List<? extends PickupAndDelivery>, String>() {
            @Override
            public void onSuccess(List<? extends PickupAndDelivery> result) {
                mainThread.execute(() -> {
                    if (view != null) {
                        view.showLoading(false);
                        view.showPickups(new ArrayList<>(result));
                    }
                });
            }

            @Override
            public void onFail(String error) {
                mainThread.execute(() -> {
                    if (view != null) {
                        view.showLoading(false);
                        view.showMessage(error);
                    }
                });
            }
        };

        view.showLoading(true);
        String date = filterSource.getSelectedDate().toString("yyyy-MM-dd");
        Delivery.Status[] statuses = filterSource.getStatuses();
        if (statuses.length > 0) {
            repository.getPickupDropoffDeliveries(date, statuses, callback);
        } else {
            repository.getPickupDropoffDeliveries(date, callback);
        }
    }

    /**
     * A null value keeps what the filter has.
     */
    public void setFilters(Integer chipId, LocalDate date) {
        if (chipId != null) {
            filterSource.setChipId(chipId);
        }
        if (date != null) {
            filterSource.setSelectedDate(date);
        }
    }

    public void rescheduleDeliveries(Collection<Long> ids, LocalDate from, LocalDate to, Callback<BaseResponse, String> callback) {
        repository.rescheduleBulk(ids, from, to, callback);
    }

    public void updateStatus(Collection<Long> ids, Delivery.Status status, Callback<BaseResponse, String> callback) {
        repository.setBulkStatus(ids, status, callback);
    }
}
