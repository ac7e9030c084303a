package ipc;

import android.content.Intent;

/**
 * The result is typed Void, so sending an intent yields no payload.
 */
public interface IntentTransport {
  t3.h_2<Void> sendIntent(Intent intent);
}
