/*
 * Bridges a DeliveryViewModel form and DeliveryRepositoryFacade: loadItem fetches an existing
 * delivery and reports it through onUpdated, while saveItem inserts or updates and reports through
 * onCreated, copying field errors into the model on failure. The posted view calls read the view
 * field only when they run, so a detach between the answer and the run sends them to noopView.
 */
package presenter;

import app.delivery.injection.DeliveryRepositoryFacade;

import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;

import executors.AppExecutors;

/**
 * Loads and saves a single delivery for the delivery form. View calls are posted to the main
 * thread; while detached they go to a no-op view.
 */
public class DeliveryPresenterImpl implements DeliveryPresenter<Delivery, DeliveryViewModel> {

    private final DeliveryRepositoryFacade repository;
    private final AppExecutors executors;
    /**
     * Stands in for an absent form so callbacks need no null check; it ignores every call.
     */
    private final DeliveryPresenterView<Delivery, DeliveryViewModel> noopView = new DeliveryPresenterView<Delivery, DeliveryViewModel>() {
        @Override
        public void onCreated(Delivery item) {
        }

        @Override
        public void onUpdated(Delivery item) {
        }

        @Override
        public void showError(String message) {
        }
    };
    private DeliveryPresenterView<Delivery, DeliveryViewModel> view = noopView;

    public DeliveryPresenterImpl(DeliveryRepositoryFacade repository, AppExecutors executors) {
        this.repository = repository;
        this.executors = executors;
    }

    @Override
    public void loadItem(Integer id) {
        // Id 0 is an unsaved delivery: nothing to load.
        if (!id.equals(0)) {
            repository.getDelivery(id, new Callback<Delivery, ApiError>() {
                @Override
                public void onFail(ApiError error) {
                    // A null error is dropped without telling the view.
                    if (null != error) {
                        executors.mainThread().execute(() -> view.showError(error.getMessage()));
                    }
                }

                @Override
                public void onSuccess(Delivery item) {
                    executors.mainThread().execute(() -> view.onUpdated(item));
                }
            });
        }
    }

    @Override
    public void saveItem(DeliveryViewModel model) {
        // The busy flag is set for the request and cleared in both callbacks.
        model.setPickerOpen(true);
        Callback<Delivery, ApiError> result = new Callback<Delivery, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // The model is updated directly on whatever thread delivers the callback; only the
                // view call below is posted.
                model.setPickerOpen(false);
                if (null != error) {
                    if (error.hasErrors()) {
                        // Each field's messages, one a line, go to the model under the field's key.
                        for (String attributeName : error.getErrors().keySet()) {
                            StringBuilder sb = new StringBuilder();
                            // For example messages "required" and "too long" under key "name"
                            // become "required\ntoo long\n", trailing newline included.
                            for (String e : error.getErrors().get(attributeName)) {
                                sb.append(e);
                                sb.append("\n");
                            }
                            model.putError(attributeName, sb.toString());
                        }
                    }
                    // The general message is shown even when field errors were stored; a null
                    // error only clears the busy flag.
                    executors.mainThread().execute(() -> view.showError(error.getMessage()));
                }
            }

            @Override
            public void onSuccess(Delivery item) {
                model.setPickerOpen(false);
                // Insert and update both report onCreated on success.
                executors.mainThread().execute(() -> view.onCreated(item));
            }
        };

        // Id 0 inserts; any other id updates.
        if (model.getId().equals(0)) {
            repository.insertDelivery(model.getDelivery(), result);
        } else {
            repository.updateDelivery(model.getDelivery(), result);
        }
    }

    @Override
    public void attachView(DeliveryPresenterView<Delivery, DeliveryViewModel> view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = noopView;
    }
}
