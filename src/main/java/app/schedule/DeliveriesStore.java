/*
 * Keeps the driver's active deliveries as numbered DeliveryItem objects and tells registered
 * DataObservers when they change. onDataRefreshed asks the repository for active deliveries using
 * the user's token. On success it rebuilds the item list, the id map and the first and last items,
 * then posts a notification to the main thread. Readers see the snapshot from the last success;
 * before any success, items are empty and the first and last items are null.
 */
package app.schedule;

import android.database.Observable;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.DeliveriesDataSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.common.base.Function;

import com.google.common.collect.Maps;

import com.google.common.collect.Collections2;

import executors.AppExecutors;

public class DeliveriesStore extends Observable<DataObserver> implements DeliveriesSource, DeliveriesDataSource.LocalDataSourceLifecycleObserver {

    private final DeliveriesDataRepository repository;
    private final AppExecutors executor;
    private final UserContext context;
    private DeliveryItem firstItem;
    private DeliveryItem lastItem;

    public DeliveriesStore(UserContext context, DeliveriesDataRepository repository, AppExecutors executor) {
        this.context = context;
        this.repository = repository;
        this.executor = executor;
    }

    private void notifyObservers() {

        // mObservers is the list that the Observable base fills through registerObserver and
        // unregisterObserver.
        final ArrayList<DataObserver> observers = this.mObservers;
        if (observers != null) {
            for (DataObserver observer : observers) {
                observer.onChanged();
            }
        }
    }

    private void notifyChangedAsync() {

        // Observers are always called on the main thread, whichever thread delivered the
        // repository callback.
        this.executor.mainThread().execute(this::notifyObservers);
    }

    private Collection<DeliveryItem> items = new ArrayList<>();
    private Map<Integer, DeliveryItem> itemsById = new Hashtable<>();

    @Override
    public DeliveryItem getItemFor(Delivery delivery) {
        // Looks up by delivery id, so a delivery without an estimated time, or one not in the last
        // loaded list, gives null.
        return this.itemsById.get(delivery.getId());
    }

    @Override
    public DeliveryItem getFirstItem() {
        return this.firstItem;
    }

    @Override
    public void removeObserver(DataObserver observer) {
        super.unregisterObserver(observer);
    }

    @Override
    public void addObserver(DataObserver observer) {
        // registerObserver throws IllegalArgumentException for null or for an observer already
        // added; unregisterObserver throws IllegalStateException for one never added.
        super.registerObserver(observer);
    }

    @Override
    public DeliveryItem getLastItem() {
        return this.lastItem;
    }

    @Override
    public void onDataRefreshed() {
        this.repository.getActiveDriverDeliveries(context.getApi().getToken(), new Callback<List<? extends Delivery>, String>() {

            @Override
            public void onFail(String error) {
                // Failures are ignored; the previous items stay.
            }

            @Override
            public void onSuccess(List<? extends Delivery> deliveries) {

                // Collections2.transform and filter are lazy views, so apply runs while the
                // ArrayList copies them. Untimed deliveries map to null and are then dropped, so
                // index counts only timed ones. For example, timed, untimed, timed gives indexes 1
                // and 2.
                items = new ArrayList<>(Collections2.filter(Collections2.transform(deliveries, new Function<Delivery, DeliveryItem>() {

                    private int index = 0;

                    @Override
                    public DeliveryItem apply(Delivery delivery) {

                        if (delivery.getEstimatedTime() != null) {
                            // The pre-increment makes indexes start at 1, so index == 1 marks the
                            // first timed delivery.
                            final DeliveryItem item = new DeliveryItem(++index, delivery);

                            if (index == 1) {
                                firstItem = item;
                            }
                            // Each timed delivery replaces the previous last item
                            lastItem = item;
                            return item;
                        }

                        return null;
                    }
                }), Objects::nonNull));

                // uniqueIndex builds an immutable map and throws IllegalArgumentException if two
                // items share an id; in that case notification is skipped.
                itemsById = Maps.uniqueIndex(items, DeliveryItem::getId);

                notifyChangedAsync();
            }

        });

    }

    @Override
    public Collection<DeliveryItem> getItems() {
        return this.items;
    }
}
