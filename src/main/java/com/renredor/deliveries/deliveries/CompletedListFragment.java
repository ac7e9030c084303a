package com.renredor.deliveries.deliveries;

/**
 * The completed deliveries tab.
 */
public class CompletedListFragment extends AbstractDeliveriesListFragment {

    @Override
    protected void loadDeliveries(boolean forceUpdates) {
        loaderPresenter.loadCompleted(forceUpdates);
    }
}
