/*
 * Builds a new TimelineDispatcher on each call, and each one starts its own dispatcher thread and
 * executor.
 */
package timeline.image;

import android.content.Context;

import okhttp3.OkHttpClient;

import executors.AppExecutors;

public final class TimelineDispatcherFactory {
  public static TimelineDispatcher create(Context context, AppExecutors executors, OkHttpClient httpClient) {
    return new TimelineDispatcher(context, executors, httpClient);
  }
}
