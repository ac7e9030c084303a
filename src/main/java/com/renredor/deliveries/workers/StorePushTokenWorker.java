/*
 * Sends the device push token to the server when the stored one is stale, and records the
 * registration time on success. It returns success in every case, including when the token is
 * fresh or the auth token or push token is empty. It does not wait for the server's answer.
 */
package com.renredor.deliveries.workers;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.renredor.deliveries.CallbackResponseHandler;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.data.networking.requests.PushTokenRequest;
import com.renredor.deliveries.data.networking.responses.BaseResponse;

import text.StringUtils;

public class StorePushTokenWorker extends LongRunningWorker {

    StorePushTokenWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * KEEP under the class name as unique work name means a request already queued or running is
     * kept and this new one is dropped.
     */
    public static void enqueue() {
        WorkManager.getInstance()
                .beginUniqueWork(StorePushTokenWorker.class.getName(), ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(StorePushTokenWorker.class)
                        .build()
                )
                .enqueue();
    }

    @Override
    public Result doWork() {

        Result result = Result.success();

        if (!userContext.isPushTokenStale()) {
            return result;
        }

        String token = userContext.getToken();
        if (StringUtils.isEmpty(token)) {
            return result;
        }

        String pushToken = userContext.getPushToken();
        if (StringUtils.isEmpty(pushToken)) {
            return result;
        }

        restApi.storePushToken(new PushTokenRequest(pushToken)).enqueue(new CallbackResponseHandler<>(new Callback<BaseResponse, String>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // Only a successful response records the registration time; failures are ignored.
                userContext.setPushTokenRegisteredAt(System.currentTimeMillis());
            }

            @Override
            public void onFail(String error) {
            }
        }));
        return result;
    }

}
