/*
 * Wraps an IBinder as an IInterface whose asBinder returns that same binder.
 */
package auth;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteProxy implements IInterface {
    private final IBinder remote;

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
