/*
 * Server-side binder base that attaches itself under a descriptor and hands incoming transactions
 * on to onCustomTransact, which subclasses override.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(java.lang.String descriptor) {
        attachInterface(this, descriptor);
    }

    // Subclasses handle their own transaction codes.
    protected boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = false;
        // Codes up to 0x00FFFFFF are the user range, and for them the caller's interface token is
        // checked first, so a mismatched token is rejected. Higher codes go to Binder's own
        // handling, and if that returns false they still reach onCustomTransact.
        if (code <= 0x00FFFFFF) {
            data.enforceInterface(this.getInterfaceDescriptor());
        } else {
            result = super.onTransact(code, data, reply, flags);
        }

        if (result)
            return true;

        return onCustomTransact(code, data, reply, flags);
    }
}
