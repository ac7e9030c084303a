/*
 * Serves deliveries from a local DAO, converting contract Delivery objects into database entities
 * before writing. The methods shown here answer through the given callback on the calling thread,
 * before they return. Lookups by id report a "Not Found" error through onFail instead of passing
 * null, and address search builds a parameterized query limited to the current user's rows.
 * Inserts read the stored row back, and listing by date is left to subclasses.
 */
package com.renredor.deliveries.data.source.local;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.google.common.base.Preconditions;
import com.renredor.deliveries.data.DeliveryPickupDropoff;
import com.renredor.deliveries.data.contracts.ApiError;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.PickupAndDelivery;
import com.renredor.deliveries.data.source.BaseError;
import com.renredor.deliveries.data.source.DeliveriesDataSource;
import com.renredor.deliveries.UserContext;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDeliveriesLocalSource implements DeliveriesDataSource {

    protected final DeliveriesDao deliveriesDao;
    protected final UserContext userContext;

    public AbstractDeliveriesLocalSource(DeliveriesDao deliveriesDao, UserContext userContext) {
        this.deliveriesDao = deliveriesDao;
        this.userContext = userContext;
    }

    @Override
    public void deleteDeliveries() {
        deliveriesDao.deleteDeliveries();
    }

    @Override
    public abstract void getDeliveries(String date, final Callback<List<? extends com.renredor.deliveries.data.contracts.Delivery>, String> callback);

    @Override
    public abstract void getDeliveries(String date, final Delivery.Status[] statuses, Callback<List<? extends Delivery>, String> callback);

    /**
     * Returns deliveries suitable for the given address criteria
     * @param address address to search for
     * @param callback result
     */
    @Override
    public void getDeliveriesByAddress(String address, final Callback<List<? extends com.renredor.deliveries.data.contracts.Delivery>, String> callback) {
        // Values are bound through ? placeholders and appended to params in the same order as
        // their placeholders; the first value is the current user's id.
        List<Object> params = new ArrayList<>();
        StringBuilder sqlQuery = new StringBuilder();
        sqlQuery.append("SELECT * FROM Deliveries WHERE creator_id = ? ");
        params.add(userContext.getUserId());
        int atomLimit = 5;
        // Splitting with limit 5 yields at most five pieces, and the fifth keeps the rest of the
        // text with its spaces. For example, "12 Main St  Apt 4 B" gives 12, Main, St, an empty
        // piece and "Apt 4 B".
        String[] addressPieces = address.split(" ", atomLimit);
        for (String addressPiece: addressPieces) {
            // Empty pieces from repeated spaces add no clause, so the example above yields four
            // LIKE conditions. An empty address adds none and returns the user's latest
            // deliveries.
            if (!addressPiece.isEmpty()) {
                sqlQuery.append(" AND address_formattedAddress LIKE '%' || ? || '%' ");
                params.add(addressPiece);
            }
        }
        // Newest ids come first, capped at 100 rows.
        sqlQuery.append(" ORDER BY id DESC LIMIT 100");

        SimpleSQLiteQuery sql = new SimpleSQLiteQuery(sqlQuery.toString(), params.toArray());
        // The DAO query runs synchronously, so this method blocks on the database and calls
        // onSuccess before returning.
        callback.onSuccess(deliveriesDao.getDeliveriesByAddress(sql));
    }

    @Override
    public void getDelivery(Integer deliveryId, Callback<Delivery, ApiError> callback) {
        com.renredor.deliveries.data.Delivery delivery = deliveriesDao.getDeliveryById(deliveryId);
        if (delivery != null)
            callback.onSuccess(delivery);
        else
            callback.onFail(BaseError.message("Not Found"));
    }

    @Override
    public void getPickupDropoffDelivery(Integer id, Callback<PickupAndDelivery, ApiError> callback) {
        DeliveryPickupDropoff pair = deliveriesDao.getPickupDropoffDeliveryById(id);
        if (pair != null)
            callback.onSuccess(pair);
        else
            callback.onFail(BaseError.message("Not Found"));
    }

    @Override
    public void insertDelivery(Delivery delivery, Callback<com.renredor.deliveries.data.contracts.Delivery, ApiError> callback) {
        // Preconditions.checkNotNull throws NullPointerException for a null delivery before
        // anything is written.
        Preconditions.checkNotNull(delivery);

        // The row id returned by the insert is narrowed to int and used to read the row back. The
        // callback therefore receives the stored entity rather than the caller's object, and gets
        // onFail if that read finds nothing.
        long result = deliveriesDao.insertDelivery(com.renredor.deliveries.data.Delivery.newInstance(delivery));
        com.renredor.deliveries.data.Delivery deliveryResult = deliveriesDao.getDeliveryById((int)result);

        if (deliveryResult != null)
            callback.onSuccess(deliveryResult);
        else
            callback.onFail(BaseError.message("Could not save delivery in local database"));
    }

    @Override
    public void insertPickupDropoffDelivery(PickupAndDelivery pdPair, Callback<PickupAndDelivery, ApiError> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void persistDeliveries(List<? extends Delivery> deliveries) {
        deliveriesDao.insertDeliveriesAll(com.renredor.deliveries.data.Delivery.newDeliveryList(deliveries));
    }

    @Override
    public void updateDelivery(Delivery delivery, Callback<Delivery, ApiError> callback) {
        Preconditions.checkNotNull(delivery);

        deliveriesDao.updateDelivery(
                com.renredor.deliveries.data.Delivery.newInstance(delivery)
        );

        // Success is reported with the caller's own object whenever updateDelivery returns without
        // throwing.
        callback.onSuccess(delivery);
    }

    @Override
    public void updatePickupDropoffDelivery(PickupAndDelivery pdPair, Callback<PickupAndDelivery, ApiError> callback) {
        throw new UnsupportedOperationException();
    }
}
