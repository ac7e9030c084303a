/*
 * Contract for delivering an Intent and reporting completion through a Play services Task.
 */
package ipc;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public interface IntentTransport {
  Task<Void> sendIntent(Intent intent);
}
