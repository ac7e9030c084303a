/*
 * Loads a driver's deliveries for one status group and reports them to the attached observer. Each
 * load first calls beginRefresh, which may invalidate the repository and reset the one-shot flags,
 * then raises the progress counter. It then asks the repository for data, passing a
 * RepositoryCallback. That callback lowers the counter on the repository's calling thread and
 * posts observer updates to the main thread; ExecutorCallback also passes the result on to a
 * caller's listener. The three flags are static, so every presenter instance shares them.
 */
package deliveries.ui;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import executors.AppExecutors;
import util.ProgressTracker;

public class DeliveriesListPresenterImpl implements DeliveriesListPresenter {

    /**
     * True only until the first load of any presenter. That first load invalidates the repository
     * even when required is false.
     */
    private static final AtomicBoolean initialRefreshFlag = new AtomicBoolean(true);
    /**
     * Lets onEmpty fire once per invalidating refresh: the flag is reset there and cleared by the
     * first empty result.
     */
    private static final AtomicBoolean emptyRetryFlag = new AtomicBoolean(true);
    /**
     * Same one-shot rule for onError: reset on an invalidating refresh and cleared by the first
     * failure after it.
     */
    private static final AtomicBoolean failureNotifyFlag = new AtomicBoolean(true);
    private final UserContext sessionManager;
    private final DeliveriesDataRepository repository;
    private final AppExecutors executors;

    /**
     * Starts as the no-op NONE, so results arriving before attach or after clear go nowhere.
     */
    private DeliveriesSourceObserver observer = DeliveriesSourceObserver.NONE;

    public DeliveriesListPresenterImpl(UserContext sessionManager,
            DeliveriesDataRepository repository,
            AppExecutors executors) {
        this.sessionManager = sessionManager;
        this.repository = repository;
        this.executors = executors;
    }

    private void beginRefresh(boolean required) {
        observer.setLoading(true);
        // Example: a first loadActive(false) flips the flag and invalidates. A second
        // loadActive(false) skips this block and leaves both one-shot flags as they were.
        if (required || initialRefreshFlag.compareAndSet(true, false)) {
            repository.invalidateData();
            emptyRetryFlag.set(true);
            failureNotifyFlag.set(true);
        }
        // Raised once per load. It is lowered in onSuccess or onFail.
        ProgressTracker.increment();
    }

    @Override
    public void loadCompleted(boolean required) {
        beginRefresh(required);
        repository.getDriverDeliveries(sessionManager.getApi().getToken(), Delivery.COMPLETED_STATUSES,
                new RepositoryCallback());
    }

    @Override
    public void loadCanceled(boolean required) {
        beginRefresh(required);
        repository.getDriverDeliveries(sessionManager.getApi().getToken(), Delivery.CANCELED_STATUSES,
                new RepositoryCallback());
    }

    @Override
    public void loadActive(boolean required) {
        beginRefresh(required);
        repository.getActiveDriverDeliveries(sessionManager.getApi().getToken(),
                new RepositoryCallback());
    }

    @Override
    public void loadActiveWithCallback(boolean required,
            Callback<List<? extends Delivery>, String> listener) {
        beginRefresh(required);
        repository.getActiveDriverDeliveries(sessionManager.getApi().getToken(),
                new ExecutorCallback(listener));
    }

    @Override
    public void loadBelated(boolean required) {
        beginRefresh(required);
        repository.getDriverDeliveries(sessionManager.getApi().getToken(), Delivery.BELATED_STATUSES,
                new RepositoryCallback());
    }

    @Override
    public void attach(DeliveriesSourceObserver observer) {
        // Because attach also registers the observer with the repository, it must be paired with
        // clear. Attaching again without clear leaves the earlier observer registered.
        this.observer = observer;
        repository.registerObserver(observer);
    }

    @Override
    public void clear() {
        repository.unregisterObserver(observer);
        observer = DeliveriesSourceObserver.NONE;
    }

    /**
     * handleFailure and handleSuccess read the observer field when the main-thread task runs, not
     * when the load began.
     */
    class RepositoryCallback implements Callback<List<? extends Delivery>, String> {

        private void handleFailure(String message) {
            observer.setLoading(false);
            if (failureNotifyFlag.compareAndSet(true, false)) {
                observer.onError(message);
            }
        }

        @Override
        public void onFail(String message) {
            // Balances the increment in beginRefresh, but is skipped if the idling resource
            // already reports idle. This runs on the repository's callback thread.
            if (!ProgressTracker.getIdlingResource().isIdleNow()) {
                ProgressTracker.decrement();
            }
            executors.mainThread().execute(() -> handleFailure(message));
        }

        private void handleSuccess(List<? extends Delivery> deliveries) {
            observer.setLoading(false);
            // onDataLoaded still receives the empty list; onEmpty is an extra signal on top of it.
            if (deliveries.isEmpty() && emptyRetryFlag.compareAndSet(true, false)) {
                observer.onEmpty();
            }
            observer.onDataLoaded(deliveries);
        }

        @Override
        public void onSuccess(List<? extends Delivery> deliveries) {
            if (!ProgressTracker.getIdlingResource().isIdleNow()) {
                ProgressTracker.decrement();
            }
            executors.mainThread().execute(() -> handleSuccess(deliveries));
        }
    }

    class ExecutorCallback extends RepositoryCallback {

        final Callback<List<? extends Delivery>, String> callback;

        ExecutorCallback(Callback<List<? extends Delivery>, String> callback) {
            this.callback = callback;
        }

        /**
         * Private, so it hides rather than overrides RepositoryCallback.handleFailure; each
         * class's onFail reaches its own version.
         */
        private void handleFailure(String message) {
            callback.onFail(message);
        }

        @Override
        public void onFail(String message) {
            // super runs first, so the observer task is queued on the main-thread executor before
            // the listener's task.
            super.onFail(message);
            executors.mainThread().execute(() -> handleFailure(message));
        }

        private void handleSuccess(List<? extends Delivery> deliveries) {
            callback.onSuccess(deliveries);
        }

        @Override
        public void onSuccess(List<? extends Delivery> deliveries) {
            super.onSuccess(deliveries);
            executors.mainThread().execute(() -> handleSuccess(deliveries));
        }
    }

}
