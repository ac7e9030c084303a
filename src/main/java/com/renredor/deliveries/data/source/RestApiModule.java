/*
 * Builds the REST networking stack: a disk cache, the request and response interceptor lists, a
 * User-Agent string, an OkHttpClient that ties these together, and a Retrofit RestApi over that
 * client. The client needs the cache, both lists and the user agent first, and the RestApi needs
 * the client. Each call passes through one OkHttp interceptor: it sets default headers, runs each
 * RequestInterceptor in list order, sends the request, then runs each ResponseInterceptor in list
 * order.
 */
package com.renredor.deliveries.data.source;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.renredor.deliveries.R;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.networking.AuthRequestInterceptor;
import com.renredor.deliveries.data.networking.AuthResponseInterceptor;
import com.renredor.deliveries.data.networking.ErrorHandlingAdapter;
import com.renredor.deliveries.data.networking.RequestInterceptor;
import com.renredor.deliveries.data.networking.ResponseInterceptor;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.ServerErrorResponseInterceptor;
import com.renredor.deliveries.data.networking.serializers.DateTimeDeserializer;
import com.renredor.deliveries.data.networking.serializers.DateTimeSerializer;
import com.renredor.deliveries.data.networking.serializers.DeliveryStatusDeserializer;
import com.renredor.deliveries.data.networking.serializers.DeliveryStatusSerializer;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.Protocol;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import executors.AppExecutors;

public abstract class RestApiModule {

  static Cache provideCache(Context context) {
    // 4 * 1024 * 1024 = 4,194,304 bytes, a 4 MiB cap, stored in the app's cache directory.
    return new Cache(context.getCacheDir(), 4 * 1024 * 1024);
  }


  static OkHttpClient provideClient(final List<RequestInterceptor> requestInterceptors,
                                  final List<ResponseInterceptor> responseInterceptors,
                                  Cache cache,
                                  final String userAgent) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Added with addInterceptor, so it runs once per call, ahead of OkHttp's cache layer.
    builder.addInterceptor(chain -> {
      Request request = chain.request();
      Log.d("REST API", request.url().toString());
      // Add static headers to this request, override them later if desired by iterating over the list of registered interceptors
      request = request.newBuilder()
              .header("X-Timezone", TimeZone.getDefault().getID())
              .header("Accept", "application/json")
              .header("Accept-Language", Locale.getDefault().toString())
              .header("Content-Type", "application/json")
              .header("User-Agent", userAgent)
              .build();

      // Apply each of the provided request interceptors
      for (RequestInterceptor interceptor : requestInterceptors) {
        // Each interceptor receives the previous one's output, so later entries can override the
        // headers set above; with an empty list the request is sent as stamped.
        request = interceptor.intercept(request);
      }

      // Submit the request
      Response response = chain.proceed(request);

      // Apply each of the provided response interceptors
      for (ResponseInterceptor interceptor : responseInterceptors) {
        // The caller receives the result of the last response interceptor.
        response = interceptor.intercept(response);
      }

      return response;
    });

    // Only HTTP/1.1 is offered, and a read may wait up to 20 seconds; the other timeouts keep
    // OkHttp's defaults.
    builder.cache(cache)
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .readTimeout(20, TimeUnit.SECONDS);

    return builder.build();
  }

  /**
   * Builds a new list on each call, with the auth request interceptor as its only entry.
   */
  static List<RequestInterceptor> provideRequestInterceptors(Context context, UserContext userContext) {
    List<RequestInterceptor> interceptors = new ArrayList<>();
    interceptors.add(new AuthRequestInterceptor(context, userContext));
    // Add more interceptors here
    return interceptors;
  }

  /**
   * AuthResponseInterceptor is added first, so it handles each response before
   * ServerErrorResponseInterceptor does.
   */
  static List<ResponseInterceptor> provideResponseInterceptors(Context context, AppExecutors appExecutors, UserContext userContext) {
    List<ResponseInterceptor> interceptors = new ArrayList<>();
    interceptors.add(new AuthResponseInterceptor(context, appExecutors, userContext));
    interceptors.add(new ServerErrorResponseInterceptor(context, appExecutors));
    // Add more interceptors here
    return interceptors;
  }

  static RestApi provideRestApi(Context context, OkHttpClient client, AppExecutors appExecutors) {
    // serializeNulls makes null fields go out as explicit JSON nulls instead of being omitted.
    Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new DateTimeSerializer())
            .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
            .registerTypeAdapter(Delivery.Status.class, new DeliveryStatusSerializer())
            .registerTypeAdapter(Delivery.Status.class, new DeliveryStatusDeserializer())
            .serializeNulls()
            .create();

    // The base URL is read from the api_endpoint string resource.
    return new Retrofit.Builder()
            .baseUrl(context.getResources().getString(R.string.api_endpoint))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(new ErrorHandlingAdapter.ErrorHandlingCallAdapterFactory(appExecutors))
            .client(client)
            .build()
            .create(RestApi.class);
  }
  
  /**
   * Starts from the app_name resource as a fallback. When package info is found, the value
   * becomes, for example, pkg/1.2 (Android; 13), built from the package name, versionName and OS
   * release.
   */
  static String provideUserAgent(Context context) {
    String userAgent = context.getResources().getString(R.string.app_name);
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      userAgent = String.format("%s/%s (%s; %s)", context.getPackageName(), packageInfo.versionName, "Android", Build.VERSION.RELEASE);
    } catch (PackageManager.NameNotFoundException e) {
      // If the lookup fails, the stack trace is printed and the app_name fallback is returned.
      e.printStackTrace();
    }
    return userAgent;
  }
}
