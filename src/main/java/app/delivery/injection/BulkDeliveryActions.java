/*
 * Contract for asynchronous operations on many deliveries at once; each reports a BaseResponse on
 * success or a String reason on failure through its callback.
 */
package app.delivery.injection;

import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.networking.responses.BaseResponse;

import java.util.Collection;

import org.joda.time.LocalDate;

public interface BulkDeliveryActions {
    void rescheduleBulk(Collection<Long> items, LocalDate from, LocalDate to, Callback<BaseResponse, String> callback);
    void setBulkStatus(Collection<Long> ids, Delivery.Status status, Callback<BaseResponse, String> callback);
}
