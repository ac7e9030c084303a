/*
 * Uploads a timeline photo for a delivery after validating the input path, the file, the MD5 hash
 * and the delivery id. It resolves the delivery through the repository with a five-second limit,
 * then fetches an upload token. Only when that token is set does it post the image as multipart
 * form data with the delivery id and hash. Response callbacks write the outcome into a shared
 * AtomicReference that starts as a generic error, and doWork returns whatever it holds at the end.
 */
package com.renredor.deliveries.workers;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.networking.ResponseCallback;
import com.renredor.deliveries.data.networking.responses.BaseResponse;
import com.renredor.deliveries.data.source.DropoffResolver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;

public class TimelinePhotoUploaderWorker extends LongRunningWorker {

    /**
     * Set by getToken's success callback and read by doWork and upload; it stays null when the
     * token request fails or its body cannot be parsed.
     */
    private String token;

    TimelinePhotoUploaderWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Error callbacks store a failure in the shared result, but success only stores the token,
     * leaving the result at its default error until upload replaces it.
     */
    private void getToken(AtomicReference<Result> result) {
        restApi.get("timeline/image_upload_token").execute(new ResponseCallback<JsonElement>() {
            @Override
            public void success(Response<JsonElement> httpResponse) {
                try {
                    // A missing body or token field throws here and is only logged, so token stays
                    // unset and no upload follows.
                    token = httpResponse.body().getAsJsonObject().getAsJsonPrimitive("token").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void networkError(IOException e) {
                result.set(error(e.getMessage()));
            }

            @Override
            public void clientError(Response<?> httpResponse, BaseResponse error) {
                String message = "client error";
                if (error != null) {
                    // When the response lists errors, getError is used; otherwise the plain
                    // message is.
                    message = error.hasErrors() ? error.getError() : error.getMessage();
                }
                result.set(error(message));
            }

            @Override
            public void serverError(Response<?> httpResponse, BaseResponse error) {
                String message = error != null ? error.getMessage() : "server error";
                result.set(error(message));
            }

            @Override
            public void unexpectedError(Throwable t) {
                result.set(error(t.getMessage()));
            }
        });
    }

    private void upload(File file, Delivery delivery, String md5, String algorithm, AtomicReference<Result> result) {
        // The file, delivery id, hash and algorithm name travel as separate multipart parts, with
        // the upload token passed alongside.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        RequestBody deliveryId = RequestBody.create(MediaType.parse("text/plain"), delivery.getId().toString());
        RequestBody hash = RequestBody.create(MediaType.parse("text/plain"), md5);
        RequestBody hashAlgorithm = RequestBody.create(MediaType.parse("text/plain"), algorithm);

        restApi.postTimelineImage(token, body, deliveryId, hash, hashAlgorithm).execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void success(Response<BaseResponse> httpResponse) {
                // Success hands the input data through, so later workers still see path, MD5 and
                // delivery_id.
                result.set(Result.success(getInputData()));
            }

            @Override
            public void networkError(IOException e) {
                result.set(error(e.getMessage()));
            }

            @Override
            public void clientError(Response<?> httpResponse, BaseResponse error) {
                String message = "client error";
                if (error != null) {
                    message = error.hasErrors() ? error.getError() : error.getMessage();
                }
                result.set(error(message));
            }

            @Override
            public void serverError(Response<?> httpResponse, BaseResponse error) {
                String message = error != null ? error.getMessage() : "server error";
                result.set(error(message));
            }

            @Override
            public void unexpectedError(Throwable t) {
                result.set(error(t.getMessage()));
            }
        });
    }

    @Override
    public Result doWork() {

        String path = getInputData().getString("path");
        if (path == null) {
            return error("path is not provided");
        }

        File file = new File(path);
        if (!file.exists()) {
            return error("image file not found");
        }

        // The key matches the output name the MD5 digest worker uses, so this expects that
        // worker's result in its input.
        String md5 = getInputData().getString("MD5");
        if (md5 == null) {
            return error("hash is not provided");
        }

        // Presence is checked on the key map because getInt cannot signal absence; a stored 0
        // still counts as provided.
        Integer deliveryId = getInputData().getKeyValueMap().containsKey("delivery_id")
                ? getInputData().getInt("delivery_id", 0) : null;
        if (deliveryId == null) {
            return error("delivery is not provided");
        }

        Delivery delivery;
        Future<Delivery> future = CallbackToFutureAdapter.getFuture(new DropoffResolver(deliveriesRepository, deliveryId));
        try {
            // Waiting more than five seconds for the delivery fails the work with the exception
            // message.
            delivery = future.get(5L, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
            return Result.failure(new Data.Builder()
                    .putString("error", e.getMessage())
                    .build());
        }

        AtomicReference<Result> result = new AtomicReference<>(error("Something went wrong"));

        try {
            // An interruption during this pause is logged and the upload continues.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        getToken(result);
        if (token != null) {
            // The hash algorithm is sent as lowercase md5, independent of the MD5 input key name.
            upload(file, delivery, md5, "md5", result);
        }

        return result.get();
    }

}
