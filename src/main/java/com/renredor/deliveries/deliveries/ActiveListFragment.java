package com.renredor.deliveries.deliveries;

/**
 * The active deliveries tab.
 */
public class ActiveListFragment extends AbstractDeliveriesListFragment {

    @Override
    protected void loadDeliveries(boolean forceUpdates) {
        loaderPresenter.loadActive(forceUpdates);
    }
}
