/*
 * A two-way request that completes with the reply's nested "data" bundle, or with Bundle.EMPTY
 * when that bundle is absent, so it never completes with null.
 */
package ipc;

import android.os.Bundle;

final class BundleRequest extends MessengerRequest<Bundle> {
  BundleRequest(int id, int what, Bundle data) {
    super(id, 1, data);
  }

  @Override
  final void handleResponse(Bundle data) {
    Bundle response = data.getBundle("data");
    if (response == null) {
      response = Bundle.EMPTY;
    }

    this.complete(response);
  }

  @Override
  final boolean isOneWay() {
    return false;
  }
}
