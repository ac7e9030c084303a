/*
 * Background job that sends a purchase's sku, token and json from its input data to
 * restApi.checkPurchase, succeeding on HTTP 200 and asking WorkManager to retry otherwise.
 */
package com.renredor.deliveries.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import retrofit2.Response;

public class CheckPurchaseWorker extends LongRunningWorker {
    CheckPurchaseWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Map<String, String> params = new Hashtable<>();

        String sku = getInputData().getString("sku");
        // A missing sku, token or json throws NullPointerException here, ending the work before
        // any request is made.
        Objects.requireNonNull(sku);
        params.put("sku", sku);

        String token = getInputData().getString("token");
        Objects.requireNonNull(token);
        params.put("token", token);

        String json = getInputData().getString("json");
        Objects.requireNonNull(json);
        params.put("json", json);

        try {
            // execute() blocks this worker thread for the reply; only the status code is read, not
            // the body.
            Response<?> response = restApi.checkPurchase(params).execute();
            int statusCode = response.code();
            // Only status 200 returns Result.success(). Other codes and IOException fall through
            // to Result.retry().
            if (statusCode == 200) {
                return ListenableWorker.Result.success();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ListenableWorker.Result.retry();
    }
}
