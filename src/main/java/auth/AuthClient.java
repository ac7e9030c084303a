/*
 * Client for a remote authentication service reached over Android binder. It passes its settings
 * and callbacks to its superclass along with the fixed value 16, supplies the service descriptor
 * and start action strings, and turns the IBinder it receives into a service interface. The extras
 * bundle is created once and returned on every request.
 */
package auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

public final class AuthClient extends s2.h_2 {
    private final Bundle extras;

    public AuthClient(Context context, Looper looper, s2.d_2 clientSettings, l2.c_2 options, r2.f_2.b_2 connectionCallbacks, r2.f_2.c_2 connectionFailedListener) {
        super(context, looper, 16, clientSettings, connectionCallbacks, connectionFailedListener);
        // Options are not supported by this client.
        if (options != null) {
            throw new NoSuchMethodError();
        }
        this.extras = new Bundle();
    }

    @Override
    protected final Bundle E() {
        return this.extras;
    }

    @Override
    protected final String g() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected final IInterface h(IBinder binder) {
        // A null binder yields null; an in-process AuthService is returned directly, and any other
        // binder is wrapped in an AuthServiceProxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        return localInterface instanceof AuthService ? (AuthService) localInterface : new AuthServiceProxy(binder);
    }

    @Override
    public final int l() {
        return 12451000;
    }

    @Override
    public final boolean s() {
        // True only when both values read from the client settings are non-empty.
        s2.d_2 clientSettings = m0();
        return !TextUtils.isEmpty(clientSettings.b()) && !clientSettings.e(l2.b_2.c).isEmpty();
    }

    @Override
    protected final String u() {
        return "com.google.android.gms.auth.service.START";
    }
}
