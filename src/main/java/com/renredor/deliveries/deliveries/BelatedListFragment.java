package com.renredor.deliveries.deliveries;

/**
 * The belated deliveries tab.
 */
public class BelatedListFragment extends AbstractDeliveriesListFragment {

    @Override
    protected void loadDeliveries(boolean forceUpdates) {
        loaderPresenter.loadBelated(forceUpdates);
    }
}
