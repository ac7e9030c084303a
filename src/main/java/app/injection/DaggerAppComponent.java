package app.injection;

import android.app.Application;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkerFactory;

import com.renredor.deliveries.DeliveriesApplication;
import com.renredor.deliveries.DeliveriesApplication_MembersInjector;
import com.renredor.deliveries.DeliveriesSyncService;
import com.renredor.deliveries.DeliveriesSyncService_MembersInjector;
import com.renredor.deliveries.DeliveryFactory;
import com.renredor.deliveries.LocationController;
import com.renredor.deliveries.LocationService;
import com.renredor.deliveries.LocationServiceInjector;
import com.renredor.deliveries.LoginActivity;
import com.renredor.deliveries.LoginActivity_MembersInjector;
import com.renredor.deliveries.LogoutActivity;
import com.renredor.deliveries.LogoutActivity_MembersInjector;
import com.renredor.deliveries.NavigationDrawerActivity;
import com.renredor.deliveries.NavigationDrawerActivity_MembersInjector;
import com.renredor.deliveries.NotificationEventReceiver;
import com.renredor.deliveries.NotificationEventReceiver_MembersInjector;
import com.renredor.deliveries.OrganizationsSyncService;
import com.renredor.deliveries.OrganizationsSyncService_MembersInjector;
import com.renredor.deliveries.organizations.EmployeesDialogFragment;
import com.renredor.deliveries.organizations.EmployeesDialogFragmentInjector;
import com.renredor.deliveries.organizations.ManageOrganizationsActivity;
import com.renredor.deliveries.organizations.OrganizationsServiceFactory;
import com.renredor.deliveries.SplashScreenActivity;
import com.renredor.deliveries.RoutingService;
import com.renredor.deliveries.RoutingService_MembersInjector;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.networking.RequestInterceptor;
import com.renredor.deliveries.data.networking.ResponseInterceptor;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.plans.PlansActivity;
import com.renredor.deliveries.plans.PlansActivityInjector;
import com.renredor.deliveries.plans.PlansStatusFragment;
import com.renredor.deliveries.plans.PlansStatusFragmentInjector;
import com.renredor.deliveries.notifications.MessagingService;
import com.renredor.deliveries.notifications.MessagingServiceInjector;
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
import com.renredor.deliveries.geocoder.ClickListenerFactory;
import com.renredor.deliveries.geocoder.GeocoderActivity;
import com.renredor.deliveries.geocoder.GeocoderActivityInjector;
import com.renredor.deliveries.geocoder.GeocoderPresenterFactory;
import com.renredor.deliveries.geocoder.PagerAdapterFactory;
import com.renredor.deliveries.ui.PlacePickerActivity;
import com.renredor.deliveries.ui.PlacePickerInjector;

import android.view.View;

import app.geocoder.GeocoderViewModel;
import app.geocoder.ListFragment;
import app.geocoder.ListFragmentFactory;
import app.geocoder.ListFragmentInjector;
import app.geocoder.ListFragmentSubcomponent;
import app.geocoder.MapFragment;
import app.geocoder.MapFragmentFactory;
import app.geocoder.MapFragmentInjector;
import app.geocoder.MapFragmentSubcomponent;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import ui.InviteDialogFragment;
import ui.InviteDialogFragment_MembersInjector;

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
import app.organizations.OrganizationViewModel;
import executors.AppExecutors;
import map.RouteLinesRepository;
import models.PlansRepository;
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
  private final Provider<PlansRepository> plansRepositoryProvider;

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
    this.plansRepositoryProvider = DoubleCheck.provider(() -> new PlansRepository(restApiProvider.get()));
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
    factories.put(DeliveriesSyncService.class, factory((DeliveriesSyncService instance) ->
        DeliveriesSyncService_MembersInjector.injectMembers(instance, deliveriesDataRepositoryProvider.get(),
            userContextProvider.get(), localBroadcastManagerProvider.get())));
    factories.put(LocationService.class, factory((LocationService instance) -> {
      LocationServiceInjector.injectRepository(instance, locationControllerProvider.get());
      LocationServiceInjector.injectTracker(instance, appExecutorsProvider.get());
    }));
    factories.put(RoutingService.class, factory((RoutingService instance) ->
        RoutingService_MembersInjector.injectMembers(instance, routeDataSourceProvider.get(),
            deliveriesDataRepositoryProvider.get(), localBroadcastManagerProvider.get())));
    factories.put(MessagingService.class, factory((MessagingService instance) ->
        MessagingServiceInjector.injectTokenStore(instance, userContextProvider.get())));
    factories.put(NotificationEventReceiver.class, factory((NotificationEventReceiver instance) -> {
      NotificationEventReceiver_MembersInjector.injectAppContext(instance, contextProvider.get());
      NotificationEventReceiver_MembersInjector.injectApi(instance, restApiProvider.get());
    }));
    factories.put(GeocoderActivity.class, factory(this::injectGeocoderActivity));
    factories.put(PlacePickerActivity.class, factory((PlacePickerActivity instance) -> {
      injectNavigationDrawerActivity(instance);
      PlacePickerInjector.setRouteDataSource(instance, routeDataSourceProvider.get());
      PlacePickerInjector.setRestApi(instance, restApiProvider.get());
    }));
    factories.put(PlansActivity.class, factory((PlansActivity instance) -> {
      injectNavigationDrawerActivity(instance);
      PlansActivityInjector.injectPlanRepository(instance, plansRepositoryProvider.get());
      PlansActivityInjector.injectApi(instance, restApiProvider.get());
      PlansActivityInjector.injectLoadingListener(instance, new OrganizationViewModel());
    }));
    factories.put(PlansStatusFragment.class, factory((PlansStatusFragment instance) -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      PlansStatusFragmentInjector.injectPlanRepository(instance, plansRepositoryProvider.get());
    }));
    factories.put(ManageOrganizationsActivity.class, factory(this::injectNavigationDrawerActivity));
    factories.put(EmployeesDialogFragment.class, factory((EmployeesDialogFragment instance) -> {
      DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      EmployeesDialogFragmentInjector.injectApi(instance, restApiProvider.get());
    }));
    factories.put(InviteDialogFragment.class, factory((InviteDialogFragment instance) -> {
      DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      InviteDialogFragment_MembersInjector.injectService(instance,
          OrganizationsServiceFactory.newInstance(userContextProvider.get(), restApiProvider.get()));
    }));
    factories.put(OrganizationsSyncService.class, factory((OrganizationsSyncService instance) ->
        OrganizationsSyncService_MembersInjector.injectOrganizationsRepository(instance,
            OrganizationsServiceFactory.newInstance(userContextProvider.get(), restApiProvider.get()))));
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

  /**
   * The geocoder's activity scope: one view model for the activity and both tabs, and the tabs'
   * subcomponents in the activity's injector, so re-injected tabs get the same view model.
   */
  private void injectGeocoderActivity(GeocoderActivity instance) {
    Provider<GeocoderActivity> activityProvider = () -> instance;
    Provider<GeocoderViewModel> viewModelProvider = DoubleCheck.provider(GeocoderPresenterFactory.create());
    Provider<View.OnClickListener> clickListenerProvider = ClickListenerFactory.create(activityProvider);
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = injectorFactories();
    Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider = DoubleCheck.provider(() ->
        DispatchingAndroidInjector_Factory.newInstance(factories, Collections.emptyMap()));
    ListFragmentSubcomponent.Factory listFragmentSubcomponent = fragment -> (ListFragmentSubcomponent) f -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(f, androidInjectorProvider.get());
      ListFragmentInjector.injectViewModel(f, viewModelProvider.get());
      ListFragmentInjector.injectClickListener(f, clickListenerProvider.get());
    };
    MapFragmentSubcomponent.Factory mapFragmentSubcomponent = fragment -> (MapFragmentSubcomponent) f -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(f, androidInjectorProvider.get());
      MapFragmentInjector.injectViewModel(f, viewModelProvider.get());
      MapFragmentInjector.injectClickListener(f, clickListenerProvider.get());
      MapFragmentInjector.injectLocationProvider(f, locationControllerProvider.get());
    };
    factories.put(ListFragment.class, () -> listFragmentSubcomponent);
    factories.put(MapFragment.class, () -> mapFragmentSubcomponent);
    NavigationDrawerActivity_MembersInjector.injectMembers(instance, androidInjectorProvider.get(),
        userContextProvider.get(), appExecutorsProvider.get(), analyticsProvider.get());
    GeocoderActivityInjector.injectRestApi(instance, restApiProvider.get());
    GeocoderActivityInjector.injectRepository(instance, deliveriesDataRepositoryProvider.get());
    GeocoderActivityInjector.injectPagerAdapter(instance, PagerAdapterFactory.create(activityProvider,
        ListFragmentFactory.create(androidInjectorProvider, viewModelProvider, clickListenerProvider),
        MapFragmentFactory.create(androidInjectorProvider, viewModelProvider, clickListenerProvider,
            locationControllerProvider)).get());
    GeocoderActivityInjector.injectRouteDataSource(instance, routeDataSourceProvider.get());
    GeocoderActivityInjector.injectPresenter(instance, viewModelProvider.get());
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
