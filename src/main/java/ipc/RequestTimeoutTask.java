/*
 * MessageDrainer schedules this task for 30 seconds; when it runs, it asks the client queue to
 * time out that request's id.
 */
package ipc;

final class RequestTimeoutTask implements Runnable {
  private final ClientQueue client;
  private final MessengerRequest request;

  RequestTimeoutTask(ClientQueue client, MessengerRequest request) {
    this.client = client;
    this.request = request;
  }

  public final void run() {
    this.client.timeout(this.request.id);
  }
}
