package filter;

import app.delivery.injection.DeliveryRepositoryFacade;

import com.google.android.material.chip.ChipGroup;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import java.util.Arrays;
import java.util.List;

import executors.AppExecutors;

/**
 * The status chips: counts the selected date's deliveries for each chip, and filters the lists by
 * the chip that gets checked.
 */
public class FilterPresenter implements ChipGroup.OnCheckedChangeListener {

    private static final int[] CHIP_IDS = {R.id.filterAll, R.id.filterUnassigned, R.id.filterInTransit,
            R.id.filterCompleted, R.id.filterCancelled};

    private final AppExecutors appExecutors;
    private final DeliveryRepositoryFacade repository;
    private final FilterSource filterSource;
    private FilterListener listener;

    public FilterPresenter(AppExecutors appExecutors, DeliveryRepositoryFacade repository, FilterSource filterSource) {
        this.appExecutors = appExecutors;
        this.repository = repository;
        this.filterSource = filterSource;
    }

    /**
     * The lists reload through the repository's observers.
     */
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        filterSource.setChipId(checkedId);
        repository.notifyObservers();
    }

    /**
     * The listener also hears of every refresh of the repository's data until removeListener.
     */
    public void addListener(FilterListener listener) {
        this.listener = listener;
        repository.registerObserver(listener);
    }

    public void removeListener() {
        repository.unregisterObserver(listener);
        listener = null;
    }

    public void refresh() {
        repository.getPickupDropoffDeliveries(filterSource.getSelectedDate().toString("yyyy-MM-dd"),
                new Callback<List<? extends PickupAndDelivery>, String>() {
                    @Override
                    public void onSuccess(List<? extends PickupAndDelivery> result) {
                        appExecutors.mainThread().execute(() -> {
                            if (listener != null) {
                                for (int chipId : CHIP_IDS) {
                                    listener.updateCount(chipId, count(result, DefaultFilterSource.statusesOf(chipId)));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String error) {
                    }
                });
    }

    /**
     * No statuses count every pair.
     */
    private static int count(List<? extends PickupAndDelivery> pairs, Delivery.Status[] statuses) {
        if (statuses.length == 0) {
            return pairs.size();
        }
        int count = 0;
        for (PickupAndDelivery pair : pairs) {
            if (Arrays.asList(statuses).contains(pair.getDropoff().getStatus())) {
                count++;
            }
        }
        return count;
    }
}
