/*
 * Presenter for one pickup/drop-off pair: it loads a pair by id or saves a PickupViewModel through
 * DeliveriesDataRepository, then reports the result to the attached view. Repository callbacks
 * post each view notification through a main-thread executor. Until attachView is called, and
 * again after detachView, a do-nothing view receives those notifications, so late results are
 * dropped.
 */
package app.pickup;

import presenter.DeliveryPresenter;
import presenter.DeliveryPresenterView;
import executors.AppExecutors;

import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;

import java.util.concurrent.Executor;

public class PickupPresenter implements DeliveryPresenter<PickupAndDelivery, PickupViewModel> {

    private final DeliveriesDataRepository repository;
    /**
     * Placeholder view whose methods do nothing; it is the initial value of view and is restored
     * by detachView.
     */
    private final DeliveryPresenterView<PickupAndDelivery, PickupViewModel> noopView = new DeliveryPresenterView<PickupAndDelivery, PickupViewModel>() {
        @Override
        public void onCreated(PickupAndDelivery item) {

        }

        @Override
        public void onUpdated(PickupAndDelivery item) {

        }

        @Override
        public void showError(String message) {

        }
    };
    /**
     * Every view notification goes through this executor, so the view is called on the main thread
     * whatever thread the repository replies on.
     */
    private final Executor executor = new AppExecutors.MainThreadExecutor();
    private DeliveryPresenterView<PickupAndDelivery, PickupViewModel> view = noopView;

    PickupPresenter(DeliveriesDataRepository repository){
        this.repository = repository;
    }

    @Override
    public void loadItem(Integer id) {
        // An id of 0 marks an unsaved pair, so nothing is requested and the view gets no callback;
        // a null id would throw here.
        if(!id.equals(0)) {
            repository.getPickupDropoffDelivery(id, new Callback<PickupAndDelivery, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // A null error is ignored and the view is not told anything.
                    if(null!=error)
                        executor.execute(()-> notifyError(error));
                }

                @Override
                public void onSuccess(PickupAndDelivery serializedItem) {
                    executor.execute(()-> notifyLoaded(serializedItem));
                }

                private void notifyError(ApiError error) {
                    view.showError(error.getMessage());
                }

                private void notifyLoaded(PickupAndDelivery serializedItem) {
                    view.onUpdated(serializedItem);
                }
            });
        }
    }

    @Override
    public void detachView() {
        view = noopView;
    }

    @Override
    public void saveItem(PickupViewModel model) {
        // The picker flag is raised before the request and lowered in both onFail and onSuccess,
        // covering the whole time the request is outstanding.
        model.setPickerOpen(true);
        Callback<PickupAndDelivery, ApiError> result = new Callback<PickupAndDelivery, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                model.setPickerOpen(false);
                if (null != error) {
                    if (error.hasErrors()) {
                        // Each attribute's messages are joined with a newline after each one; for
                        // example a key "dropoff.address" with messages "required" and "too short"
                        // is stored under "address" as "required\ntoo short\n".
                        for (String attributeName: error.getErrors().keySet()) {
                            StringBuilder sb = new StringBuilder();
                            for(String e : error.getErrors().get(attributeName)) {
                                sb.append(e);
                                sb.append("\n");
                            }
                            // The form shows the drop-off's errors under the plain keys.
                            model.putError(attributeName.replaceFirst("^dropoff\\.", ""), sb.toString());
                        }
                    }
                    executor.execute(()-> notifyError(error));
                }
            }

            @Override
            public void onSuccess(PickupAndDelivery item) {
                model.setPickerOpen(false);
                executor.execute(()-> notifySaved(item));
            }

            private void notifyError(ApiError error) {
                view.showError(error.getMessage());
            }

            private void notifySaved(PickupAndDelivery item) {
                view.onCreated(item);
            }
        };

        // The pair's id picks the call: 0 inserts a new pair, any other value updates an existing
        // one; both report through the same callback.
        if(model.getId().equals(0)) {
            repository.insertPickupDropoffDelivery(model.getPickupAndDelivery(), result);
        }
        else{
            repository.updatePickupDropoffDelivery(model.getPickupAndDelivery(), result);
        }
    }

    @Override
    public void attachView(DeliveryPresenterView<PickupAndDelivery, PickupViewModel> view) {
        this.view = view;
    }
}
