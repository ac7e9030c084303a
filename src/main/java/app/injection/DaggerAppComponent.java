package app.injection;

import android.app.Application;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkerFactory;

import com.renredor.deliveries.DeliveriesApplication;
import com.renredor.deliveries.DeliveriesApplication_MembersInjector;
import com.renredor.deliveries.DeliveryFactory;
import com.renredor.deliveries.LocationController;
import com.renredor.deliveries.LoginActivity;
import com.renredor.deliveries.LoginActivity_MembersInjector;
import com.renredor.deliveries.LogoutActivity;
import com.renredor.deliveries.LogoutActivity_MembersInjector;
import com.renredor.deliveries.NavigationDrawerActivity;
import com.renredor.deliveries.NavigationDrawerActivity_MembersInjector;
import com.renredor.deliveries.SplashScreenActivity;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.networking.RequestInterceptor;
import com.renredor.deliveries.data.networking.ResponseInterceptor;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.renredor.deliveries.data.source.DeliveriesDataSource;
import com.renredor.deliveries.data.source.DeliveriesRepository_Factory;
import com.renredor.deliveries.data.source.RepositoryModule_ProvideAppExecutorsFactory;
import com.renredor.deliveries.data.source.RepositoryModule_ProvideDbFactory;
import com.renredor.deliveries.data.source.RepositoryModule_ProvideDeliveriesDaoFactory;
import com.renredor.deliveries.data.source.RestApiModule_ProvideCacheFactory;
import com.renredor.deliveries.data.source.RestApiModule_ProvideClientFactory;
import com.renredor.deliveries.data.source.RestApiModule_ProvideRequestInterceptorsFactory;
import com.renredor.deliveries.data.source.RestApiModule_ProvideResponseInterceptorsFactory;
import com.renredor.deliveries.data.source.RestApiModule_ProvideRestApiFactory;
import com.renredor.deliveries.data.source.RestApiModule_ProvideUserAgentFactory;
import com.renredor.deliveries.data.source.RouteDataSource;
import com.renredor.deliveries.data.source.RouteManager_Factory;
import com.renredor.deliveries.data.source.local.AppDatabase;
import com.renredor.deliveries.data.source.local.DeliveriesDao;
import com.renredor.deliveries.data.source.local.DeliveriesLocalDataSource_Factory;
import com.renredor.deliveries.data.source.remote.DeliveriesRemoteDataSource_Factory;
import com.renredor.deliveries.workers.WorkerModule_ProvideWorkerFactoryFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import executors.AppExecutors;
import map.RouteLinesRepository;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import util.Analytics;

/**
 * The component, written by hand in the shape of Dagger's generated code: app-wide singletons
 * from the tree's factories, and an injector for each screen, service and receiver.
 */
public final class DaggerAppComponent implements AppComponent {

  private final DeliveriesApplication application;

  private final Provider<Context> contextProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<UserContext> userContextProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private final Provider<LocationController> locationControllerProvider;
  private final Provider<RestApi> restApiProvider;
  private final Provider<AppDatabase> appDatabaseProvider;
  private final Provider<DeliveriesDao> deliveriesDaoProvider;
  private final Provider<DeliveriesDataRepository> deliveriesDataRepositoryProvider;
  private final Provider<RouteDataSource> routeDataSourceProvider;
  private final Provider<RouteLinesRepository> routeLinesRepositoryProvider;
  private final Provider<WorkerFactory> workerFactoryProvider;

  private DaggerAppComponent(DeliveriesApplication application) {
    this.application = application;
    this.contextProvider = () -> application;
    this.applicationProvider = () -> application;
    this.userContextProvider = DoubleCheck.provider(() -> new UserContext(application));
    this.appExecutorsProvider = DoubleCheck.provider(RepositoryModule_ProvideAppExecutorsFactory.create());
    this.analyticsProvider = DoubleCheck.provider(Analytics::new);
    this.localBroadcastManagerProvider = () -> LocalBroadcastManager.getInstance(application);
    this.locationControllerProvider = DoubleCheck.provider(DeliveryFactory.create(contextProvider));
    Provider<List<RequestInterceptor>> requestInterceptorsProvider = RestApiModule_ProvideRequestInterceptorsFactory.create(contextProvider, userContextProvider);
    Provider<List<ResponseInterceptor>> responseInterceptorsProvider = RestApiModule_ProvideResponseInterceptorsFactory.create(contextProvider, appExecutorsProvider, userContextProvider);
    Provider<Cache> cacheProvider = DoubleCheck.provider(RestApiModule_ProvideCacheFactory.create(contextProvider));
    Provider<OkHttpClient> clientProvider = DoubleCheck.provider(RestApiModule_ProvideClientFactory.create(requestInterceptorsProvider, responseInterceptorsProvider, cacheProvider, RestApiModule_ProvideUserAgentFactory.create(contextProvider)));
    this.restApiProvider = DoubleCheck.provider(RestApiModule_ProvideRestApiFactory.create(contextProvider, clientProvider, appExecutorsProvider));
    this.appDatabaseProvider = DoubleCheck.provider(RepositoryModule_ProvideDbFactory.create(applicationProvider));
    this.deliveriesDaoProvider = RepositoryModule_ProvideDeliveriesDaoFactory.create(appDatabaseProvider);
    Provider<DeliveriesDataSource> remoteProvider = DoubleCheck.provider((Provider) DeliveriesRemoteDataSource_Factory.create(restApiProvider, localBroadcastManagerProvider));
    Provider<DeliveriesDataSource> localProvider = DoubleCheck.provider((Provider) DeliveriesLocalDataSource_Factory.create(deliveriesDaoProvider, userContextProvider));
    this.deliveriesDataRepositoryProvider = DoubleCheck.provider((Provider) DeliveriesRepository_Factory.create(remoteProvider, localProvider, appExecutorsProvider));
    this.routeDataSourceProvider = DoubleCheck.provider((Provider) RouteManager_Factory.create(userContextProvider));
    this.routeLinesRepositoryProvider = DoubleCheck.provider(RouteLinesRepository::new);
    this.workerFactoryProvider = DoubleCheck.provider(WorkerModule_ProvideWorkerFactoryFactory.create(appExecutorsProvider, userContextProvider, locationControllerProvider, deliveriesDataRepositoryProvider, restApiProvider, appDatabaseProvider, routeDataSourceProvider, routeLinesRepositoryProvider));
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(DeliveriesApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    DeliveriesApplication_MembersInjector.injectWorkerConfigProvider(instance, workerFactoryProvider);
  }

  private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = new HashMap<>();
    factories.put(SplashScreenActivity.class, factory(this::injectNavigationDrawerActivity));
    factories.put(LoginActivity.class, factory((LoginActivity instance) -> {
      injectNavigationDrawerActivity(instance);
      LoginActivity_MembersInjector.injectApi(instance, restApiProvider.get());
    }));
    factories.put(LogoutActivity.class, factory((LogoutActivity instance) -> {
      injectNavigationDrawerActivity(instance);
      LogoutActivity_MembersInjector.injectApi(instance, restApiProvider.get());
    }));
    return factories;
  }

  private static <T> Provider<AndroidInjector.Factory<?>> factory(AndroidInjector<T> injector) {
    AndroidInjector.Factory<T> factory = instance -> injector;
    return () -> factory;
  }

  private void injectNavigationDrawerActivity(NavigationDrawerActivity instance) {
    NavigationDrawerActivity_MembersInjector.injectMembers(instance, dispatchingAndroidInjector(),
        userContextProvider.get(), appExecutorsProvider.get(), analyticsProvider.get());
  }

  private static final class Builder implements AppComponent.Builder {
    private DeliveriesApplication application;

    @Override
    public AppComponent.Builder application(DeliveriesApplication application) {
      this.application = application;
      return this;
    }

    @Override
    public AppComponent build() {
      return new DaggerAppComponent(application);
    }
  }
}
