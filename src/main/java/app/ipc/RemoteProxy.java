/*
 * Client-side helper for Android binder calls. A subclass takes a parcel from newParcel, which
 * already carries the interface token, writes its arguments, and passes the parcel to one of the
 * three transact methods. Each of them recycles the request parcel. transactForResult returns the
 * reply, which the caller then owns and must recycle.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final java.lang.String descriptor;

    protected RemoteProxy(IBinder binder, java.lang.String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected final Parcel newParcel() {
        final Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected final Parcel transactForResult(int code, Parcel parcel) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, parcel, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, so it
            // must come before any result is read.
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            // The reply is recycled here because on failure it never reaches the caller.
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return reply;
    }

    protected final void transact(int code, Parcel parcel) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    protected final void transactOneway(int code, Parcel parcel) throws RemoteException {
        try {
            // A one-way call returns without waiting, so no reply parcel is obtained.
            binder.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }

}
