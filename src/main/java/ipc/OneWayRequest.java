/*
 * A one-way request that succeeds with null only when the reply has ack set to true. Any other
 * reply fails it with code 4, and isOneWay sets the flag MessageDrainer sends.
 */
package ipc;

import android.os.Bundle;

final class OneWayRequest extends MessengerRequest<Void> {
  OneWayRequest(int id, int what, Bundle data) {
    super(id, 2, data);
  }

  @Override
  final void handleResponse(Bundle bundle) {
    if (bundle.getBoolean("ack", false)) {
      this.complete(null);
    } else {
      this.fail(new RequestException(4, "Invalid response to one way request"));
    }
  }

  @Override
  final boolean isOneWay() {
    return true;
  }
}
