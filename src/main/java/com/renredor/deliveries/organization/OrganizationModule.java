/*
 * Static providers that build the organization screen's collaborators from one OrganizationModel.
 * The model's state store serves directly as the FilterSource and is also passed to
 * DataSourceImpl, FilterPresenter and StatsSource, which take the model's interactor too. Every
 * provider except provideTabConfig constructs a new object per call; provideTabConfig returns the
 * model's existing store.
 */
package com.renredor.deliveries.organization;

import androidx.fragment.app.Fragment;

import com.renredor.deliveries.R;
import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesFragment;

import executors.AppExecutors;

import filter.DataSourceImpl;
import filter.FilterPresenter;
import filter.FilterSource;

import app.map.MapPresenter;
import app.map.OrgMapPresenterImpl;
import app.map.OrganizationMapFragment;

import stats.StatsSource;

import app.organization.OrganizationModel;

public abstract class OrganizationModule {

    static FilterSource provideTabConfig(OrganizationModel viewModel) {
        return viewModel.getStateStore();
    }

    static MapPresenter provideDataSource(OrganizationModel viewModel) {
        return new OrgMapPresenterImpl(viewModel);
    }

    /**
     * The fragment and icon arrays are in matching order, map first. OrganizationActivity treats
     * page 0 as the map when it sets the bottom sheet state.
     */
    static OrganizationActivity.OrganizationPagerAdapter providePagerAdapter(OrganizationActivity activity,
                                                        OrganizationMapFragment mapFragment,
                                                        AdminShowDeliveriesFragment summaryFragment) {
        return new OrganizationActivity.OrganizationPagerAdapter(
                activity.getSupportFragmentManager(),
                new Fragment[] { mapFragment, summaryFragment },
                new int[] { R.drawable.ic_place, R.drawable.ic_date_range }
        );
    }

    static DataSourceImpl provideSummaryRepo(OrganizationModel viewModel) {
        return new DataSourceImpl(viewModel.getInteractor(), viewModel.getStateStore());
    }

    static FilterPresenter provideFilterPresenter(AppExecutors appExecutors, OrganizationModel viewModel) {
        return new FilterPresenter(appExecutors, viewModel.getInteractor(), viewModel.getStateStore());
    }

    static StatsSource provideStatsSource(OrganizationModel viewModel) {
        return new StatsSource(viewModel.getInteractor(), viewModel.getStateStore());
    }
}
