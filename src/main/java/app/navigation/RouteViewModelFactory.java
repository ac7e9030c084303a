/*
 * Dagger factory producing RouteViewModel instances from a provided RouteDataSource.
 */
package app.navigation;

import com.renredor.deliveries.data.source.RouteDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RouteViewModelFactory implements Factory<RouteViewModel> {
    private final Provider<RouteDataSource> dataSourceProvider;

    public RouteViewModelFactory(Provider<RouteDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static RouteViewModelFactory create(final Provider<RouteDataSource> dataSourceProvider) {
        return new RouteViewModelFactory(dataSourceProvider);
    }

    /**
     * Builds a view model directly around the given data source, without going through a Provider.
     */
    public static RouteViewModel newInstance(RouteDataSource routeDataSource) {
        return new RouteViewModel(routeDataSource);
    }

    @Override
    public RouteViewModel get() {
        // Each call fetches the data source from the provider and wraps it in a new
        // RouteViewModel.
        return newInstance(dataSourceProvider.get());
    }
}
