/*
 * Sends each queued request of a client queue to its service while the queue stays in state 2, the
 * state ServiceConnectedTask sets once the service messenger exists. Each pass takes one request
 * under the queue's lock, records it in inFlight by id and schedules its 30-second timeout. It
 * then builds and sends the Message outside the lock. The loop ends when the state changes, or
 * when the queue is empty, in which case finish is called first.
 */
package ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class MessageDrainer implements Runnable {
  private final ClientQueue client;

  MessageDrainer(ClientQueue client) {
    this.client = client;
  }

  public final void run() {
    ClientQueue client = this.client;
    while (true) {
      MessengerRequest request;
      synchronized(client) {
        if (client.state != 2) {
          return;
        }

        if (client.queue.isEmpty()) {
          client.finish();
          return;
        }

        request = client.queue.poll();
        client.inFlight.put(request.id, request);
        ScheduledExecutorService scheduler = client.owner.scheduler;
        Runnable task = new RequestTimeoutTask(client, request);
        TimeUnit unit = TimeUnit.SECONDS;
        scheduler.schedule(task, 30, unit);
      }

      if (Log.isLoggable("MessengerIpcClient", 3)) {
        String value = String.valueOf(request);
        Log.d("MessengerIpcClient", (new StringBuilder(8 + value.length())).append("Sending ").append(value).toString());
      }

      Context context = client.owner.context;
      Messenger outgoingMessenger = client.messenger;
      Message out = Message.obtain();
      out.what = request.what;
      out.arg1 = request.id;
      out.replyTo = outgoingMessenger;
      Bundle data = new Bundle();
      data.putBoolean("oneWay", request.isOneWay());
      data.putString("pkg", context.getPackageName());
      data.putBundle("data", request.data);
      out.setData(data);

      try {
        // A send failure fails the client with code 2, and the loop then rechecks the state on its
        // next pass.
        client.service.send(out);
      } catch (RemoteException e) {
        client.fail(2, e.getMessage());
      }
    }
  }
}
