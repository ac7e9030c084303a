package timeline.image;

import android.content.Context;

import e7.b0_2;

import executors.AppExecutors;

public final class TimelineDispatcherFactory implements x6.d_2<TimelineDispatcher> {
  /**
   * Each call builds a new dispatcher with its own thread and executor.
   */
  public static TimelineDispatcher create(Context context, AppExecutors executors, b0_2 httpClient) {
    return new TimelineDispatcher(context, executors, httpClient);
  }
}
