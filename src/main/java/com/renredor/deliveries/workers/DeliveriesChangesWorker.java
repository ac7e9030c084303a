/*
 * Downloads delivery changes from the server page by page, stores each page's deliveries through
 * the repository, and remembers a start page token per user so a later run can ask only for newer
 * changes. doWork takes the stored token or requests one, fetches the first page, then follows
 * nextPageToken with a pause between requests, and finally saves newStartPageToken for the user.
 * Server replies come back only through ResponseCallback methods, which write startPageToken,
 * newStartPageToken and nextPageToken as the instance state doWork reads between calls. Local
 * broadcasts mark the start and end of each run.
 */
package com.renredor.deliveries.workers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.renredor.deliveries.data.networking.ResponseCallback;
import com.renredor.deliveries.data.networking.responses.BaseResponse;
import com.renredor.deliveries.data.networking.responses.DeliveriesChangesResponse;
import com.renredor.deliveries.data.networking.responses.DeliveriesChangesStartPageTokenResponse;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

public class DeliveriesChangesWorker extends LongRunningWorker {

    private static final String TAG = DeliveriesChangesWorker.class.getSimpleName();

    // The start page token is requested from the server if none was stored before.
    // Otherwise, the stored start page token will be used.
    private String startPageToken;
    /**
     * Set from every page that succeeds with a body; doWork stores it for the user and decides
     * success or failure on it.
     */
    private String newStartPageToken;
    /**
     * Cleared at the start of each getChanges, so a failed or empty page leaves it null and ends
     * paging.
     */
    private String nextPageToken;
    // This map stores start page tokens by a user id
    private static final HashMap<Integer, String> startPageTokens = new HashMap<>();

    DeliveriesChangesWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Enqueues under a unique name with ExistingWorkPolicy.KEEP, so while such work is still
     * pending or running a new request is dropped and at most one sync runs.
     */
    public static void beginUniqueWork(Context context) {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(DeliveriesChangesWorker.class)
                .addTag(DeliveriesChangesWorker.class.getSimpleName())
                .build();
        WorkManager.getInstance(context)
                .beginUniqueWork(DeliveriesChangesWorker.class.getSimpleName(), ExistingWorkPolicy.KEEP, work)
                .enqueue();
    }

    @NonNull
    @Override
    public Result doWork() {
        // LOADING_STARTED and LOADING_FINISHED are sent on each run, the finish broadcast even
        // when a page request only logged an error.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.example.deliveries.LOADING_STARTED"));
        // The static map lives only in memory, so after the process restarts a start token is
        // requested again.
        startPageToken = startPageTokens.get(userContext.getUserId());
        if (startPageToken == null) {
            getStartToken();
        }
        getChanges(startPageToken);

        // Each page request may set nextPageToken again; paging stops on the first call that
        // leaves it null.
        while (nextPageToken != null) {
            getChanges(nextPageToken);
            try {
                // Waits one second between page requests; an interrupt restores the thread's
                // interrupt flag and stops paging early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.example.deliveries.LOADING_FINISHED"));
        // newStartPageToken keeps the value from the last page that had one. It becomes the user's
        // start token only after paging ends; if no page gave one, Result.failure() is returned.
        if (newStartPageToken != null) {
            startPageTokens.put(userContext.getUserId(), newStartPageToken);
            return Result.success();
        } else {
            return Result.failure();
        }
    }

    /**
     * Requests one page; client, server, network and unexpected errors are only logged, leaving
     * nextPageToken null.
     */
    private void getChanges(String pageToken) {
        nextPageToken = null;
        restApi.getDeliveriesChanges(pageToken)
                .execute(new ResponseCallback<DeliveriesChangesResponse>() {
                    @Override
                    public void clientError(Response<?> response, @Nullable BaseResponse errorResponse) {
                        Log.w(TAG, String.format("clientError %s",
                                errorResponse != null ? errorResponse.getMessage() : null));
                    }

                    @Override
                    public void networkError(IOException e) {
                        Log.w(TAG, String.format("networkError %s", e.getMessage()));
                    }

                    @Override
                    public void serverError(Response<?> response, @Nullable BaseResponse errorResponse) {
                        Log.w(TAG, String.format("serverError %s",
                                errorResponse != null ? errorResponse.getMessage() : null));
                    }

                    @Override
                    public void success(Response<DeliveriesChangesResponse> response) {
                        if (response.body() != null) {
                            Log.w(TAG, "success");
                            final DeliveriesChangesResponse deliveriesChanges = response.body();
                            // Writing is queued on the disk executor, so doWork can finish before
                            // every page has been stored.
                            appExecutors.diskIO().execute(() -> {
                                deliveriesRepository.persistDeliveries(deliveriesChanges.getChanges().getData());
                            });
                            newStartPageToken = deliveriesChanges.getNewStartPageToken();
                            nextPageToken = deliveriesChanges.getNextPageToken();
                        } else {
                            Log.w(TAG, "empty response");
                        }
                    }

                    @Override
                    public void unexpectedError(Throwable t) {
                        Log.w(TAG, String.format("unexpectedError %s", t.getMessage()));
                    }
                });
    }

    /**
     * Asks the server for a first start token; errors are only logged and leave startPageToken
     * unchanged.
     */
    private void getStartToken() {
        restApi.getDeliveriesChangesStartPageToken()
                .execute(new ResponseCallback<DeliveriesChangesStartPageTokenResponse>() {
                    @Override
                    public void clientError(Response<?> response, @Nullable BaseResponse errorResponse) {
                        Log.w(TAG, String.format("clientError %s",
                                errorResponse != null ? errorResponse.getMessage() : null));
                    }

                    @Override
                    public void networkError(IOException e) {
                        Log.w(TAG, String.format("networkError %s", e.getMessage()));
                    }

                    @Override
                    public void serverError(Response<?> response, @Nullable BaseResponse errorResponse) {
                        Log.w(TAG, String.format("serverError %s",
                                errorResponse != null ? errorResponse.getMessage() : null));
                    }

                    @Override
                    public void success(Response<DeliveriesChangesStartPageTokenResponse> response) {
                        if (response.body() != null) {
                            startPageToken = response.body().getStartPageToken();
                        }
                    }

                    @Override
                    public void unexpectedError(Throwable t) {
                        Log.w(TAG, String.format("unexpectedError %s", t.getMessage()));
                    }
                });
    }
}
