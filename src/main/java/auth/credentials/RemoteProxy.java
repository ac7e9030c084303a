/*
 * Client side of a Binder interface. Subclasses get a request from newRequestParcel with the
 * descriptor token already written, add their arguments, and pass it to transactAndCheck. That
 * call sends it synchronously and rethrows any exception the remote side wrote into the reply.
 */
package auth.credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected final Parcel newRequestParcel() {
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(descriptor);
        return p;
    }

    protected final void transactAndCheck(int code, Parcel request) throws RemoteException {
        Parcel response = Parcel.obtain();
        try {
            binder.transact(code, request, response, 0);
            response.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws, so callers
            // must not touch the request parcel after this call.
            request.recycle();
            response.recycle();
        }
    }

}
