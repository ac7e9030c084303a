/*
 * Process-wide entry point for messenger IPC. One lazily built instance hands out request ids
 * counting up from 1 and queues each request on its current ClientQueue. allocateId and enqueue
 * synchronize on the same instance monitor. When the current queue refuses a request, it is
 * replaced by a new ClientQueue that takes this request and all later ones.
 */
package ipc;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.ScheduledExecutorService;

public final class MessengerClient {
  private static MessengerClient instance;
  final ScheduledExecutorService scheduler;
  private ClientQueue client;
  private int nextRequestId;
  final Context context;

  private MessengerClient(Context context, ScheduledExecutorService scheduler) {
    this.client = new ClientQueue(this);
    this.nextRequestId = 1;
    this.scheduler = scheduler;
    this.context = context.getApplicationContext();
  }

  private final synchronized int allocateId() {
    return this.nextRequestId++;
  }

  /**
   * Only the first call's context is used, as its application context; later callers get the same
   * instance whatever context they pass.
   */
  public static synchronized MessengerClient getInstance(Context context) {
    if (instance == null) {
      instance = new MessengerClient(context, i3.a_2.a().a(1, new z2.b_2("MessengerIpcClient"), i3.f_2.a));
    }

    return instance;
  }

  private final synchronized <T> t3.h_2<T> enqueue(MessengerRequest<T> request) {
    if (Log.isLoggable("MessengerIpcClient", 3)) {
      String value = String.valueOf(request);
      Log.d("MessengerIpcClient", (new StringBuilder(9 + value.length())).append("Queueing ").append(value).toString());
    }

    if (!this.client.add(request)) {
      this.client = new ClientQueue(this);
      this.client.add(request);
    }

    return request.completer.a();
  }

  public final t3.h_2<Void> sendOneWay(int what, Bundle data) {
    int id = this.allocateId();
    return this.enqueue(new OneWayRequest(id, 2, data));
  }

  public final t3.h_2<Bundle> sendRequest(int what, Bundle data) {
    int id = this.allocateId();
    return this.enqueue(new BundleRequest(id, 1, data));
  }
}
