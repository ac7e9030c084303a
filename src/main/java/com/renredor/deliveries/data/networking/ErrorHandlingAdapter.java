/*
 * Lets Retrofit interface methods return ApiCall instead of Call, and sorts each result into one
 * ResponseCallback outcome by HTTP status. Retrofit asks the factory for an adapter for each
 * method. The factory accepts only ApiCall return types, takes the body type from the generic
 * argument, and wraps every Call in an ApiCallAdapter bound to the main-thread executor. enqueue
 * delivers results through that executor, while execute(callback) runs and calls back on the
 * caller's thread. For 4xx and 5xx codes the error body is parsed with Gson into a BaseResponse,
 * which stays null when reading or parsing fails.
 */
package com.renredor.deliveries.data.networking;

import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.util.concurrent.HandlerExecutor;
import com.google.gson.Gson;
import com.renredor.deliveries.data.networking.responses.ApiCall;
import com.renredor.deliveries.data.networking.responses.BaseResponse;

import executors.AppExecutors;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ErrorHandlingAdapter {

    public static class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
        AppExecutors appExecutors;

        public ErrorHandlingCallAdapterFactory(AppExecutors appExecutors) {
            this.appExecutors = appExecutors;
        }

        @Override
        public CallAdapter<?, ?> get(
                Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so Retrofit
            // tries the next registered factory.
            if (getRawType(returnType) != ApiCall.class) {
                return null;
            }
            // A raw ApiCall has no body type to convert to, so the method is rejected when
            // Retrofit resolves it, not when a request is sent.
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException(
                        "ApiCall must have generic type (e.g., ApiCall<ResponseBody>)");
            }
            // For ApiCall<DeliveryResponse> this yields DeliveryResponse, the type that Retrofit's
            // converter builds from the body. For ApiCall<? extends Foo> it yields Foo.
            Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);

            // Every adapter from this factory uses appExecutors.mainThread(), so enqueue callbacks
            // land on that executor.
            return new ErrorHandlingCallAdapter<>(responseType, appExecutors.mainThread());
        }

        private static final class ErrorHandlingCallAdapter<R> implements CallAdapter<R, ApiCall<R>> {
            private final Type responseType;
            private final Executor callbackExecutor;

            ErrorHandlingCallAdapter(Type responseType, Executor callbackExecutor) {
                this.responseType = responseType;
                this.callbackExecutor = callbackExecutor;
            }

            @Override
            public Type responseType() {
                return responseType;
            }

            /**
             * Called for each invocation of the service method, wrapping that invocation's Call.
             */
            @Override
            public ApiCall<R> adapt(final Call<R> call) {
                return new ApiCallAdapter<>(call, callbackExecutor);
            }
        }
    }


    /**
     * Wraps one Retrofit Call, which can run only once. clone gives a fresh wrapper that keeps the
     * same executor.
     */
    static class ApiCallAdapter<T> implements ApiCall<T> {
        private final Call<T> call;
        private final Executor callbackExecutor;

        ApiCallAdapter(Call<T> call, Executor callbackExecutor) {
            this.call = call;
            // A null executor falls back to a Handler on the main Looper, so callbacks still reach
            // the main thread.
            this.callbackExecutor = callbackExecutor == null ? defaultExecutor() : callbackExecutor;
        }

        @Override
        public void cancel() {
            // Cancels the wrapped Call. A request already queued through enqueue then ends in
            // onFailure below.
            call.cancel();
        }

        @Override
        public ApiCall<T> clone() {
            return new ApiCallAdapter<>(call.clone(), callbackExecutor);
        }


        @Override
        public Response<T> execute() throws IOException {
            // The bare execute returns the raw Response without sorting it by status, and it
            // throws IOException on transport failure.
            return call.execute();
        }

        /**
         * Runs the request and invokes the callback on the calling thread, bypassing
         * callbackExecutor. Android forbids network IO on the main thread, so this must be called
         * off it.
         */
        @Override
        public void execute(ResponseCallback<T> callback) {

            try {
                Response<T> response = execute();
                int code = response.code();
                // 200..299 goes to success, 400..499 to clientError, 500..599 to serverError, and
                // anything else, such as 304, to unexpectedError. For example, 404 reaches
                // clientError and 503 reaches serverError.
                if (code >= 200 && code < 300) {
                    callback.success(response);
                } else if (code >= 400 && code < 500) {
                    BaseResponse errorBody = null;

                    Gson parser = new Gson();

                    try {
                        // string() consumes the body, so it can be read only once. A null
                        // errorBody throws NullPointerException here, which the catch absorbs,
                        // leaving errorBody null.
                        String bodyString = response.errorBody().string();
                        errorBody = parser.fromJson(bodyString, BaseResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Called even when parsing failed, so callbacks must accept a null errorBody.
                    callback.clientError(response, errorBody);
                } else if (code >= 500 && code < 600) {
                    BaseResponse errorBody = null;

                    Gson parser = new Gson();

                    try {
                        String bodyString = response.errorBody().string();
                        errorBody = parser.fromJson(bodyString, BaseResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.serverError(response, errorBody);
                } else {
                    callback.unexpectedError(new RuntimeException("Unexpected response " + response));
                }
            } catch (Throwable t) {
                // An IOException from execute means a transport failure and goes to networkError.
                // Any other Throwable, including one thrown from inside a callback method above,
                // goes to unexpectedError.
                if (t instanceof IOException) {
                    callback.networkError((IOException) t);
                } else {
                    callback.unexpectedError(t);
                }
            }
        }

        @Override
        public void enqueue(final ResponseCallback<T> callback) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    // The status code is read on the thread that delivers onResponse, and all
                    // sorting and body reading then happen inside callbackExecutor.
                    int code = response.code();

                    // With the main-thread executor, every callback method can update UI directly.
                    callbackExecutor.execute(() -> {
                        if (code >= 200 && code < 300) {
                            callback.success(response);
                        } else if (code >= 400 && code < 500) {
                            BaseResponse errorBody = null;
                            Gson parser = new Gson();
                            try {
                                String bodyString = response.errorBody().string();
                                errorBody = parser.fromJson(bodyString, BaseResponse.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callback.clientError(response, errorBody);
                        } else if (code >= 500 && code < 600) {
                            BaseResponse errorBody = null;
                            Gson parser = new Gson();
                            try {
                                String bodyString = response.errorBody().string();
                                errorBody = parser.fromJson(bodyString, BaseResponse.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callback.serverError(response, errorBody);
                        } else {
                            callback.unexpectedError(new RuntimeException("Unexpected response " + response));
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The failure is logged at warn level before it is routed, so
                            // transport errors appear in the log even when the callback ignores
                            // them.
                            Log.w(getClass().getSimpleName(), t);
                            if (t instanceof IOException) {
                                callback.networkError((IOException) t);
                            } else {
                                callback.unexpectedError(t);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Used only when the constructor receives a null executor.
         */
        Executor defaultExecutor() {
            return new HandlerExecutor(Looper.getMainLooper());
        }
    }
}
