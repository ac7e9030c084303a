/*
 * Wraps a DeliveriesDataRepository with a per-user record of when each date's deliveries were last
 * fetched, and sends bulk changes straight to the REST API. Date-based reads run on the disk I/O
 * executor. shouldRefresh checks the timestamp and invalidates the repository when it is stale or
 * absent, and a CacheRefreshingCallback stamps the date after a successful refreshed load.
 * Single-delivery writes drop the affected date's timestamp so the next read refreshes, while
 * other calls pass straight through. Timestamps live in a static map, so instances built for the
 * same user id share them.
 */
package app.delivery.injection;

import android.util.LruCache;

import executors.AppExecutors;

import com.renredor.deliveries.CallbackResponseHandler;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.Delivery.Status;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.requests.BulkRequest;
import com.renredor.deliveries.data.networking.responses.BaseResponse;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.DeliveriesDataSource;
import com.renredor.deliveries.data.source.DeliveriesDataSource.LocalDataSourceLifecycleObserver;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class CachedDeliveryRepository implements DeliveryRepositoryFacade {
  /**
   * Keyed by user id, as passed in from the constructor. Because it is static, the timestamps
   * outlive any single repository instance.
   */
  private static final HashMap<Integer, LruCache<String, Long>> cachesByOrganization;

  static {
    cachesByOrganization = new HashMap<>();
  }

  /**
   * Maps a date string to the epoch millis of the last successful refreshed fetch, for this
   * instance's user.
   */
  private final LruCache<String, Long> cache;
  private final RestApi api;
  private final DeliveriesDataRepository repository;
  private final AppExecutors executor;

  public CachedDeliveryRepository(UserContext user, RestApi api, DeliveriesDataRepository repository, AppExecutors executor) {
    cache = cacheFor(user.getUserId());
    this.api = api;
    this.repository = repository;
    this.executor = executor;
  }

  /**
   * Creates a user's cache on first use. With a capacity of three, a fourth date evicts the least
   * recently used one, which then reads as never fetched and is refreshed on its next request.
   */
  private static LruCache<String, Long> cacheFor(int user) {
    if (cachesByOrganization.get(user) == null) {
      cachesByOrganization.put(user, new LruCache<>(3));
    }
    return cachesByOrganization.get(user);
  }

  // A date's deliveries count as fresh for five minutes after the last successful fetch.
  private boolean shouldRefresh(String forDate) {
    // A missing key means the date was never fetched or was evicted, so the repository is
    // invalidated and a refresh is requested. Example: a fetch stamped at 10:00:00 is still fresh
    // at 10:04:59, and at exactly 10:05:00 as well because the check uses >=. It is stale at
    // 10:05:01.
    Long lastFetch = cache.get(forDate);
    if (lastFetch != null) {
      long now = DateTime.now().getMillis();
      boolean deliveriesCached = lastFetch >= now - 5 * 60 * 1000L;
      // Only the stale case invalidates; a fresh hit leaves the repository's data as it is.
      if (!deliveriesCached) {
        repository.invalidateData();
      }
      return !deliveriesCached;
    }
    repository.invalidateData();
    return true;
  }

  private void fetchDeliveries(String forDate, Callback<List<? extends Delivery>, String> callback) {
    // The refresh decision is made before the load starts and travels with the callback, so only
    // refreshed loads renew the timestamp.
    boolean shouldRefresh = shouldRefresh(forDate);
    repository.getDeliveries(forDate, new CacheRefreshingCallback<>(shouldRefresh, forDate, callback));
  }

  private void fetchDeliveriesByStatus(String forDate, Status[] statuses, Callback<List<? extends Delivery>, String> callback) {
    boolean shouldRefresh = shouldRefresh(forDate);
    repository.getDeliveries(forDate, statuses, new CacheRefreshingCallback<>(shouldRefresh, forDate, callback));
  }

  private void fetchPickupDropoffs(String date, Callback<List<? extends PickupAndDelivery>, String> callback) {
    boolean shouldRefresh = shouldRefresh(date);
    repository.getPickupDropoffDeliveries(date, new CacheRefreshingCallback<>(shouldRefresh, date, callback));
  }

  private void fetchPickupDropoffsByStatus(String date, Status[] statuses, Callback<List<? extends PickupAndDelivery>, String> callback) {
    boolean shouldRefresh = shouldRefresh(date);
    repository.getPickupDropoffDeliveries(date, statuses, new CacheRefreshingCallback<>(shouldRefresh, date, callback));
  }

  @Override
  public void setBulkStatus(Collection<Long> ids, Status status,
      Callback<BaseResponse, String> callback) {
    // Invalidates the underlying repository's data before the request is sent; the result arrives
    // through CallbackResponseHandler.
    invalidateData();
    api
        .bulkSetStatus(new BulkRequest(ids, status))
        .enqueue(new CallbackResponseHandler<>(callback));
  }

  @Override
  public void rescheduleBulk(Collection<Long> items, LocalDate oldDate,
      LocalDate newDate,
      Callback<BaseResponse, String> callback) {
    // Both the old and the new date lose their timestamps, so each is refreshed on its next read.
    // The keys are formatted yyyy-MM-dd and match only if callers pass dates in that form.
    cache.remove(oldDate.toString("yyyy-MM-dd"));
    cache.remove(newDate.toString("yyyy-MM-dd"));
    api
        .rescheduleDeliveries(new BulkRequest(items, newDate.toString("yyyy-MM-dd")))
        .enqueue(new CallbackResponseHandler<>(callback));
  }

  @Override
  public void deleteDeliveries() {
    repository.deleteDeliveries();
  }

  @Override
  public void getActiveDriverDeliveries(String date, Callback<List<? extends Delivery>, String> callback) {
    repository.getActiveDriverDeliveries(date, callback);
  }

  @Override
  public void getDeliveries(String date, Callback<List<? extends Delivery>, String> callback) {
    // Posted to the disk I/O executor, so shouldRefresh, any invalidation and the repository call
    // all run on that executor; the callback fires from wherever the repository completes.
    executor.diskIO().execute(() -> fetchDeliveries(date, callback));
  }

  @Override
  public void getDeliveries(String date, Status[] statuses, Callback<List<? extends Delivery>, String> callback) {
    executor.diskIO().execute(() -> fetchDeliveriesByStatus(date, statuses, callback));
  }

  @Override
  public void getDeliveriesByAddress(String address, Callback<List<? extends Delivery>, String> callback) {
    repository.getDeliveriesByAddress(address, callback);
  }

  @Override
  public void getDelivery(Integer id, Callback<Delivery, ApiError> callback) {
    repository.getDelivery(id, callback);
  }

  @Override
  public void getDriverDeliveries(String name, Status[] statuses, Callback<List<? extends Delivery>, String> callback) {
    repository.getDriverDeliveries(name, statuses, callback);
  }

  @Override
  public DeliveriesDataSource getLocalDataSource() {
    return repository.getLocalDataSource();
  }

  @Override
  public void getPickupDropoffDeliveries(String date, Callback<List<? extends PickupAndDelivery>, String> callback) {
    executor.diskIO().execute(() -> fetchPickupDropoffs(date, callback));
  }

  @Override
  public void getPickupDropoffDeliveries(String date, Status[] statuses, Callback<List<? extends PickupAndDelivery>, String> callback) {
    executor.diskIO().execute(() -> fetchPickupDropoffsByStatus(date, statuses, callback));
  }

  @Override
  public void getPickupDropoffDelivery(Integer id, Callback<PickupAndDelivery, ApiError> callback) {
    repository.getPickupDropoffDelivery(id, callback);
  }

  @Override
  public DeliveriesDataSource getRemoteDataSource() {
    return repository.getRemoteDataSource();
  }

  @Override
  public void insertDelivery(Delivery delivery, Callback<Delivery, ApiError> callback) {
    // Dropping the date's timestamp makes the next read of that date refresh.
    cache.remove(delivery.getDeliveryDate());
    repository.insertDelivery(delivery, callback);
  }

  @Override
  public void insertPickupDropoffDelivery(PickupAndDelivery delivery, Callback<PickupAndDelivery, ApiError> callback) {
    // Pickup-and-delivery entries are keyed by the dropoff's delivery date.
    cache.remove(delivery.getDropoff().getDeliveryDate());
    repository.insertPickupDropoffDelivery(delivery, callback);
  }

  @Override
  public void invalidateData() {
    repository.invalidateData();
  }

  @Override
  public void notifyObservers() {
    repository.notifyObservers();
  }

  @Override
  public void persistDeliveries(List<? extends Delivery> deliveries) {
    repository.persistDeliveries(deliveries);
  }

  @Override
  public void registerObserver(LocalDataSourceLifecycleObserver observer) {
    repository.registerObserver(observer);
  }

  @Override
  public void unregisterObserver(LocalDataSourceLifecycleObserver observer) {
    repository.unregisterObserver(observer);
  }

  @Override
  public void updateDelivery(Delivery delivery, Callback<Delivery, ApiError> callback) {
    cache.remove(delivery.getDeliveryDate());
    repository.updateDelivery(delivery, callback);
  }

  @Override
  public void updatePickupDropoffDelivery(PickupAndDelivery delivery, Callback<PickupAndDelivery, ApiError> callback) {
    cache.remove(delivery.getDropoff().getDeliveryDate());
    repository.updatePickupDropoffDelivery(delivery, callback);
  }

  /**
   * An inner class so it can write to the enclosing instance's cache. A failure never stamps the
   * date, so the next read refreshes again.
   */
  class CacheRefreshingCallback<T> implements Callback<List<? extends T>, String> {
    private final boolean cacheOnSuccess;
    private final String cacheKey;
    private final Callback<List<? extends T>, String> delegate;

    CacheRefreshingCallback(boolean cacheOnSuccess, String cacheKey, Callback<List<? extends T>, String> delegate) {
      this.cacheOnSuccess = cacheOnSuccess;
      this.cacheKey = cacheKey;
      this.delegate = delegate;
    }

    @Override
    public void onFail(String reason) {
      delegate.onFail(reason);
    }

    @Override
    public void onSuccess(List<? extends T> result) {
      // When the load was served without a refresh the stamp is left alone, so freshness is still
      // measured from the earlier fetch.
      if (cacheOnSuccess) {
        cache.put(cacheKey, DateTime.now().getMillis());
      }
      delegate.onSuccess(result);
    }
  }
}
