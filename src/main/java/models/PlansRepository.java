/*
 * Keeps the first successful plans answer in memory and hands it straight to later callers until
 * invalidate clears it; failures are passed on and not kept, so the next call asks the server
 * again.
 */
package models;

import com.renredor.deliveries.CallbackResponseHandler;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.responses.PlansResponse;

import java.util.HashMap;

/**
 * The plans from "GET plans", kept until invalidate(), so the status card and the plans screen
 * share one answer.
 */
public class PlansRepository {

    private final RestApi api;
    private PlansResponse plans;

    public PlansRepository(RestApi api) {
        this.api = api;
    }

    public void invalidate() {
        plans = null;
    }

    public void fetchPlans(Callback<PlansResponse, String> callback) {
        if (plans != null) {
            callback.onSuccess(plans);
            return;
        }
        // An empty map sends no query parameters; calls made before the first answer arrives each
        // start their own request.
        api.getPlans(new HashMap<>()).enqueue(new CallbackResponseHandler<>(
                new Callback<PlansResponse, String>() {
                    @Override
                    public void onSuccess(PlansResponse result) {
                        plans = result;
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(String error) {
                        callback.onFail(error);
                    }
                }));
    }
}
