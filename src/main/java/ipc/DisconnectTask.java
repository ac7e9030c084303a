/*
 * Fails the given client queue with code 2 and a "Service disconnected" message.
 */
package ipc;

final class DisconnectTask implements Runnable {
  private final ClientQueue client;

  DisconnectTask(ClientQueue client) {
    this.client = client;
  }

  public final void run() {
    this.client.fail(2, "Service disconnected");
  }
}
