package com.renredor.deliveries.organizations;

import com.renredor.deliveries.data.networking.RestApi;

public final class EmployeesDialogFragmentInjector
{
    /**
     * Must run before onCreateView, which passes api to RemoteActionHandler.
     */
    public static void injectApi(EmployeesDialogFragment frag, RestApi api)
    {
        frag.api = api;
    }
}
