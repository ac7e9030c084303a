/*
 * Assigns the view model and presenter fields of SelectedItemsFragment, which that fragment reads
 * in onViewCreated and onStart, so both must run before then.
 */
package com.renredor.deliveries.organization.bottom_sheet;

import app.organization.OrganizationModel;
import presenters.SelectedItemsPresenter;

public final class SelectedItemsFragmentInjector
{
    public static void setViewModel(SelectedItemsFragment frag, OrganizationModel model)
    {
        frag.viewModel = model;
    }

    public static void setPresenter(SelectedItemsFragment frag, SelectedItemsPresenter presenter)
    {
        frag.presenter = presenter;
    }
}
