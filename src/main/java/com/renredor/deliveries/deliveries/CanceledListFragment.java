package com.renredor.deliveries.deliveries;

/**
 * The canceled deliveries tab.
 */
public class CanceledListFragment extends AbstractDeliveriesListFragment {

    @Override
    protected void loadDeliveries(boolean forceUpdates) {
        loaderPresenter.loadCanceled(forceUpdates);
    }
}
