/*
 * Client for a credentials service. The base ServiceClient binds using the start action,
 * descriptor, required version and request extras supplied here, then turns the returned IBinder
 * into an interface through createServiceInterface.
 */
package auth.credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ApiClient;
import auth.CredentialOptions;
import common.ClientSettings;
import common.ServiceClient;

public final class CredentialsClient extends ServiceClient {

    private final CredentialOptions.ExtrasProvider extrasProvider;

    public CredentialsClient(Context context, Looper looper, ClientSettings settings,
            CredentialOptions.ExtrasProvider extrasProvider, ApiClient.ConnectionCallbacks callbacks, ApiClient.ConnectionFailedListener failedListener) {
        super(context, looper, 68, settings, callbacks, failedListener);
        this.extrasProvider = extrasProvider;
    }

    @Override
    protected final Bundle getServiceRequestExtras() {
        // Without a provider, the request still carries an empty Bundle rather than null.
        if (extrasProvider == null) return new Bundle();
        return extrasProvider.toBundle();
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        if (binder == null) return null;
        // A binder in this process may already hold a CredentialsService, which is returned as is.
        // Any other non-null binder is wrapped in a CredentialsServiceProxy.
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
        if (iface instanceof CredentialsService) return (CredentialsService) iface;
        return new CredentialsServiceProxy(binder);
    }

    @Override
    public final int getRequiredVersion() {
        return 12800000;
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

}
