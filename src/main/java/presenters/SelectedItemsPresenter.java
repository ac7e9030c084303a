/*
 * Refreshes the deliveries picked on the organization's map: reload snapshots the drop-off ids of
 * the current selection, asks the interactor for the selected date's pickup-and-delivery pairs,
 * and passes on only the pairs whose drop-off id is in that snapshot. attachView also registers
 * the view as an interactor observer, which detachView undoes; callbacks check the view on the
 * main thread because it may have been detached meanwhile.
 */
package presenters;

import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.organization.OrganizationModel;
import views.DeliveriesView;
import executors.AppExecutors;

/**
 * Reloads the deliveries selected on the organization's map, so the sheet shows their current
 * state.
 */
public class SelectedItemsPresenter {
    private final OrganizationModel model;
    private final AppExecutors appExecutors;
    private DeliveriesView view;

    public SelectedItemsPresenter(OrganizationModel model, AppExecutors appExecutors) {
        this.model = model;
        this.appExecutors = appExecutors;
    }

    /**
     * The view also hears of every refresh of the organization's data until detachView.
     */
    public void attachView(DeliveriesView view) {
        this.view = view;
        model.getInteractor().registerObserver(view);
    }

    public void detachView() {
        model.getInteractor().unregisterObserver(view);
        view = null;
    }

    /**
     * Reads the selected date's deliveries again (from the server when forced) and shows those
     * that are selected, matched by their drop-off.
     */
    public void reload(boolean force) {
        List<? extends PickupAndDelivery> selected = model.getDeliveriesLiveData().getValue();
        // No selection means no request at all.
        if (selected == null || selected.isEmpty()) {
            return;
        }
        // Ids are collected before the request, so a selection that changes while it runs does not
        // alter the filter.
        Set<Integer> dropoffIds = new HashSet<>();
        for (PickupAndDelivery pad : selected) {
            dropoffIds.add(pad.getDropoff().getId());
        }
        if (force) {
            // Drops the interactor's held data so the fetch below cannot be answered from it.
            model.getInteractor().invalidateData();
        }
        String date = model.getStateStore().getSelectedDate().toString("yyyy-MM-dd");
        model.getInteractor().getPickupDropoffDeliveries(date, new Callback<List<? extends PickupAndDelivery>, String>() {
            @Override
            public void onSuccess(List<? extends PickupAndDelivery> result) {
                List<PickupAndDelivery> reloaded = new ArrayList<>();
                for (PickupAndDelivery pad : result) {
                    // Matching pairs keep the result's order; a selected pair missing from the
                    // result is simply not shown.
                    if (dropoffIds.contains(pad.getDropoff().getId())) {
                        reloaded.add(pad);
                    }
                }
                appExecutors.mainThread().execute(() -> {
                    // view is read when the task runs on the main thread; after detachView it is
                    // null and the answer is dropped.
                    if (view != null) {
                        view.showPickups(reloaded);
                    }
                });
            }

            @Override
            public void onFail(String error) {
                appExecutors.mainThread().execute(() -> {
                    if (view != null) {
                        view.showMessage(error);
                    }
                });
            }
        });
    }
}
