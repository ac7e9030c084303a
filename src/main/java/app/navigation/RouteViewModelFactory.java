package app.navigation;

import com.renredor.deliveries.data.source.RouteDataSource;

import x6.d_2;
import y6.a_2;

public final class RouteViewModelFactory implements d_2<RouteViewModel> {
    private final a_2<RouteDataSource> dataSourceProvider;

    public RouteViewModelFactory(a_2<RouteDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static RouteViewModelFactory create(final a_2<RouteDataSource> dataSourceProvider) {
        return new RouteViewModelFactory(dataSourceProvider);
    }

    /**
     * Also usable directly, without a provider.
     */
    public static RouteViewModel newInstance(RouteDataSource routeDataSource) {
        return new RouteViewModel(routeDataSource);
    }

    @Override
    public RouteViewModel get() {
        return newInstance(dataSourceProvider.get());
    }
}
