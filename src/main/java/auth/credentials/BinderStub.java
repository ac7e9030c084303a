/*
 * Base for a local Binder service. The constructor registers the object under its descriptor.
 * onTransact checks the interface token of each call and then hands it to dispatchTransaction,
 * which subclasses override.
 */
package auth.credentials;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        throw null;
    }

    @Override
    public boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        boolean handled = false;
        // Codes above 16777215 go to Binder's own handling first. A call that Binder handles
        // returns true without reaching dispatchTransaction.
        if (code > 16777215) {
            handled = super.onTransact(code, in, out, flags);
        } else {
            in.enforceInterface(getInterfaceDescriptor());
        }
        if (handled) {
            return true;
        }
        return dispatchTransaction(code, in, out, flags);
    }
}
