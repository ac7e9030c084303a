/*
 * Given a binder, wraps it in a ServiceMessenger under the client queue's lock, marks the queue
 * state 2 and sends the queued requests. A null binder, or a RemoteException while wrapping, fails
 * the queue with code 0 instead.
 */
package ipc;

import android.os.IBinder;
import android.os.RemoteException;

final class ServiceConnectedTask implements Runnable {
  private final ClientQueue client;
  private final IBinder binder;

  ServiceConnectedTask(ClientQueue client, IBinder binder) {
    this.client = client;
    this.binder = binder;
  }

  public final void run() {
    ClientQueue client = this.client;
    IBinder binder = this.binder;
    synchronized(client) {
      if (binder != null) {
        try {
          client.service = new ServiceMessenger(binder);
        } catch (RemoteException e) {
          client.fail(0, e.getMessage());
          return;
        }

        client.state = 2;
        client.sendQueued();
      } else {
        client.fail(0, "Null service connection");
      }
    }
  }
}
