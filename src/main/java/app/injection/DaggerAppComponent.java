/*
 * Wires the app's object graph by hand. The constructor builds the app-wide providers, and most of
 * them are wrapped in DoubleCheck so that each holds one instance for the life of the component.
 * inject gives the application a DispatchingAndroidInjector. That injector's class-keyed map pairs
 * each activity, fragment, service and receiver with a lambda that sets its members from those
 * providers. Some screens build per-injection providers, such as one memoized organization model.
 * The geocoder, admin-list and organization screens also get their own dispatching injector over a
 * fresh map that includes their fragments' entries, so those fragments share the activity's
 * objects. The Builder must receive the application before build is called.
 */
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
import com.renredor.deliveries.organizations.OrganizationsFragment;
import com.renredor.deliveries.organizations.OrganizationsFragmentInjector;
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
import com.renredor.deliveries.data.source.RepositoryModule_ProvideTimeLineRepositoryFactory;
import com.renredor.deliveries.deliveries.AbstractDeliveriesListFragment;
import com.renredor.deliveries.deliveries.AbstractDeliveriesListFragmentMembersInjector;
import com.renredor.deliveries.deliveries.ActiveListFragment;
import com.renredor.deliveries.deliveries.BelatedListFragment;
import com.renredor.deliveries.deliveries.CanceledListFragment;
import com.renredor.deliveries.deliveries.CompletedListFragment;
import com.renredor.deliveries.deliveries.DeliveriesActivity;
import com.renredor.deliveries.deliveries.DeliveriesActivityMembersInjector;
import com.renredor.deliveries.deliveries.DeliveriesFragment;
import com.renredor.deliveries.deliveries.DeliveriesFragmentMembersInjector;
import com.renredor.deliveries.deliveries.DeliveriesModuleClickListenerFactory;
import com.renredor.deliveries.deliveries.DeliveriesPagerAdapterFactory;
import com.renredor.deliveries.deliveries.timeline.DeliveriesTimelineFragment;
import com.renredor.deliveries.deliveries.timeline.DeliveriesTimelineInjector;
import com.renredor.deliveries.directions.DirectionsAdapterFactory;
import com.renredor.deliveries.directions.DirectionsFragment;
import com.renredor.deliveries.directions.DirectionsFragmentInjector;
import com.renredor.deliveries.data.source.RepositoryModule_MapMarkerFactoryFactory;
import com.renredor.deliveries.data.source.RepositoryModule_ProvideMapMarkerClustererFactory;
import com.renredor.deliveries.deliveries.DeliveriesModuleFragmentManagerFactory;
import com.renredor.deliveries.deliveries.DeliveriesModuleIconsFactory;
import com.renredor.deliveries.deliveries.DeliveriesModulePresenterFactory;
import com.renredor.deliveries.deliveries.DeliveriesSelectedListFragment;
import com.renredor.deliveries.deliveries.DeliveryCountProvider;
import com.renredor.deliveries.deliveries.SelectedListFragmentInjector;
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
import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesActivity;
import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesActivityInjector;
import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesFiltersFragment;
import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesFiltersFragmentInjector;
import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesFragment;
import com.renredor.deliveries.admin.show_deliveries.AdminShowDeliveriesFragmentInjector;
import com.renredor.deliveries.calendar.CalendarActivityInjector;
import com.renredor.deliveries.calendar.CalendarHeatMapActivity;
import filter.DataSourceImpl;
import filter.FilterPresenter;
import filter.FilterSource;
import android.app.Activity;
import app.delivery.injection.DeliveryRepositoryFacade;
import app.delivery.injection.RepositoryProvider;
import app.organization.OrganizationFactory;
import app.organization.OrganizationModel;
import app.organization.OrganizationModelFactory;
import com.renredor.deliveries.activities.GeoIntentActivity;
import com.renredor.deliveries.admin.create.AutocompleteFactory;
import com.renredor.deliveries.admin.create.BaseCreateDeliveryActivityInjector;
import com.renredor.deliveries.admin.create.BuilderFactory;
import com.renredor.deliveries.admin.create.CreateDeliveryActivity;
import com.renredor.deliveries.admin.create.CreateDeliveryActivityInjector;
import com.renredor.deliveries.admin.create.DeliveryViewModel;
import com.renredor.deliveries.admin.create.PlacePickerFactory;
import com.renredor.deliveries.admin.create.PresenterFactory;
import com.renredor.deliveries.admin.edit.EditDeliveryActivity;
import app.delivery.injection.AddressProvider;
import app.delivery.injection.DateProvider;
import app.delivery.injection.DeliveryIdsProvider;
import app.delivery.injection.DeliveryNamesProvider;
import app.delivery.injection.DeliveryPresenterProvider;
import app.delivery.injection.DeliveryProvider;
import app.delivery.injection.KindIdsProvider;
import app.delivery.injection.KindNamesProvider;
import app.delivery.injection.OrganizationCodesProvider;
import app.delivery.injection.StatusNamesProvider;
import app.settings.TimeWindowDialogFragment;
import app.settings.TimeWindowDialogInjector;
import app.settings.TimeWindowFromProvider;
import app.settings.TimeWindowToProvider;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import org.joda.time.LocalDate;

import android.view.View;

import com.renredor.deliveries.organization.DataSourceFactory;
import com.renredor.deliveries.organization.FilterPresenterFactory;
import com.renredor.deliveries.organization.OrganizationActivity;
import com.renredor.deliveries.organization.OrganizationActivityInjector;
import com.renredor.deliveries.organization.SummaryRepoFactory;
import com.renredor.deliveries.organization.TabConfigFactory;
import com.renredor.deliveries.organization.bottom_sheet.SelectedItemsFragment;
import com.renredor.deliveries.organization.bottom_sheet.SelectedItemsFragmentInjector;

import app.map.OrganizationMapFragment;
import app.map.OrganizationMapFragmentFactory;
import app.map.OrganizationMapFragmentInjector;
import app.organization.AdminShowDeliveriesFiltersSubcomponent;
import app.organization.AdminShowDeliveriesSubcomponent;
import app.organization.FragmentSubcomponent;
import app.organization.SelectedItemsSubcomponent;
import presenters.SelectedItemsPresenter;

import app.pickup.CreateDeliveryProvider;
import app.pickup.PickupAndDeliveryProvider;
import app.pickup.PickupViewModel;
import app.pickup.PresenterProvider;
import com.renredor.deliveries.admin.pickup_and_delivery.PickupAndDeliveryActivity;
import com.renredor.deliveries.admin.pickup_and_delivery.PickupAndDeliveryInjector;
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
import app.settings.AppSettingsProvider;
import app.settings.AverageServiceTimeProvider;
import app.settings.PreferencesFragment;
import app.settings.PreferencesFragmentComponent;
import app.settings.PreferencesFragmentFactory;
import app.settings.PreferencesFragmentInjector;
import app.settings.PreferencesPresenterFactory;
import app.settings.TodayProvider;
import com.renredor.deliveries.settings.SettingsActivity;
import com.renredor.deliveries.settings.SettingsInjector;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.admin.timeline.TimelineFragmentInjector;
import com.renredor.deliveries.admin.timeline.VerticalTimelineActivity;
import com.renredor.deliveries.admin.timeline.VerticalTimelineFragment;
import timeline.image.DropoffResolverFactory;
import timeline.image.TimelineDispatcher;
import timeline.image.TimelineDispatcherFactory;
import timeline.image.TimelineFragmentComponent;
import timeline.image.TimelinePresenter;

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
import deliveries.ui.ActiveListComponent;
import deliveries.ui.BelatedListComponent;
import deliveries.ui.CanceledListComponent;
import deliveries.ui.CompletedListComponent;
import deliveries.ui.DeliveriesListComponent;
import deliveries.ui.DeliveriesListFragmentProvider;
import deliveries.ui.DeliveriesListPresenterImpl;
import deliveries.ui.DeliveriesLiveData;
import deliveries.ui.DeliveriesLiveDataProvider;
import deliveries.ui.DeliveriesTimelineComponent;
import deliveries.ui.DirectionsComponent;
import deliveries.ui.DriverFragmentComponent;
import app.navigation.RouteViewModel;
import app.schedule.SchedulePresenter;
import app.settings.AppSettings;
import map.DeliveryMapFragment;
import map.DeliveryMapFragmentFactory;
import map.DeliveryMapFragmentInjector;
import map.IconFactory;
import map.MapPresenterImpl;
import deliveries.ui.DeliveriesSelectedListComponent;
import deliveries.ui.DeliveryDateDialogComponent;
import deliveries.ui.DeliveryDateDialogFragment;
import deliveries.ui.DeliveryDateDialogInjector;
import app.navigation.NavigationAppResolverFactory;
import app.navigation.RouteViewModelFactory;
import app.schedule.DeliveriesSource;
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

  /**
   * Set once in the constructor and read at injection time by the time-window dialog, which takes
   * the application directly rather than a provider.
   */
  private final DeliveriesApplication application;

  /**
   * The fields wrapped in DoubleCheck keep the first value they produce for the component's
   * lifetime. Unwrapped ones, such as the context, application, broadcast-manager and DAO
   * providers, call through again on every get.
   */
  private final Provider<Context> contextProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<UserContext> userContextProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private final Provider<LocationController> locationControllerProvider;
  private final Provider<RestApi> restApiProvider;
  private final Provider<AppDatabase> appDatabaseProvider;
  /**
   * Not memoized itself, but every get reaches the single database held by appDatabaseProvider.
   */
  private final Provider<DeliveriesDao> deliveriesDaoProvider;
  private final Provider<DeliveriesDataRepository> deliveriesDataRepositoryProvider;
  private final Provider<RouteDataSource> routeDataSourceProvider;
  private final Provider<RouteLinesRepository> routeLinesRepositoryProvider;
  private final Provider<WorkerFactory> workerFactoryProvider;
  private final Provider<DeliveriesLiveData> deliveriesLiveDataProvider;
  private final Provider<DeliveriesSource> deliveriesSourceProvider;
  private final Provider<RouteViewModel> routeViewModelProvider;
  private final Provider<PlansRepository> plansRepositoryProvider;
  private final Provider<TimelineDispatcher> timelineDispatcherProvider;

  /**
   * Assignment order matters. Factories such as DeliveryFactory.create(contextProvider) read a
   * provider field at the moment they are called, so a field used as an argument must already be
   * assigned, or the factory would receive null. Lambdas that read fields instead do so only when
   * first called.
   */
  private DaggerAppComponent(DeliveriesApplication application) {
    this.application = application;
    // Both providers hand back the very application instance passed to the builder, so no scoping
    // is needed.
    this.contextProvider = () -> application;
    this.applicationProvider = () -> application;
    // UserContext is built from the application on the first get. The network interceptors, data
    // sources, routing and many screens then share that one instance as their session and settings
    // holder.
    this.userContextProvider = DoubleCheck.provider(() -> new UserContext(application));
    this.appExecutorsProvider = DoubleCheck.provider(RepositoryModule_ProvideAppExecutorsFactory.create());
    this.analyticsProvider = DoubleCheck.provider(Analytics::new);
    // LocalBroadcastManager.getInstance already returns one process-wide instance, so this
    // provider is left unwrapped and simply calls it on each get.
    this.localBroadcastManagerProvider = () -> LocalBroadcastManager.getInstance(application);
    this.locationControllerProvider = DoubleCheck.provider(DeliveryFactory.create(contextProvider));
    // The interceptor lists are local and unscoped. They are only read when the memoized client
    // below is first built, so each list is effectively created once.
    Provider<List<RequestInterceptor>> requestInterceptorsProvider = RestApiModule_ProvideRequestInterceptorsFactory.create(contextProvider, userContextProvider);
    Provider<List<ResponseInterceptor>> responseInterceptorsProvider = RestApiModule_ProvideResponseInterceptorsFactory.create(contextProvider, appExecutorsProvider, userContextProvider);
    Provider<Cache> cacheProvider = DoubleCheck.provider(RestApiModule_ProvideCacheFactory.create(contextProvider));
    // The client is a local variable captured by two memoized providers. The REST API and the
    // timeline dispatcher therefore send their requests through one OkHttpClient with one HTTP
    // cache and user agent.
    Provider<OkHttpClient> clientProvider = DoubleCheck.provider(RestApiModule_ProvideClientFactory.create(requestInterceptorsProvider, responseInterceptorsProvider, cacheProvider, RestApiModule_ProvideUserAgentFactory.create(contextProvider)));
    this.restApiProvider = DoubleCheck.provider(RestApiModule_ProvideRestApiFactory.create(contextProvider, clientProvider, appExecutorsProvider));
    // The lambda reads the executors and the shared client only on the dispatcher's first get, not
    // at construction time.
    this.timelineDispatcherProvider = DoubleCheck.provider(() -> TimelineDispatcherFactory.create(application, appExecutorsProvider.get(), clientProvider.get()));
    this.appDatabaseProvider = DoubleCheck.provider(RepositoryModule_ProvideDbFactory.create(applicationProvider));
    // Unwrapped, so each get asks the factory again, but always against the one memoized database.
    this.deliveriesDaoProvider = RepositoryModule_ProvideDeliveriesDaoFactory.create(appDatabaseProvider);
    // The raw Provider cast lets the concrete data-source factories be stored under the
    // DeliveriesDataSource interface type; the cast is unchecked. The remote source talks to the
    // REST API and broadcasts; the local source reads the DAO for the current user context.
    Provider<DeliveriesDataSource> remoteProvider = DoubleCheck.provider((Provider) DeliveriesRemoteDataSource_Factory.create(restApiProvider, localBroadcastManagerProvider));
    Provider<DeliveriesDataSource> localProvider = DoubleCheck.provider((Provider) DeliveriesLocalDataSource_Factory.create(deliveriesDaoProvider, userContextProvider));
    // One repository combines the memoized remote and local sources with the shared executors.
    // Sync services, screens, workers and the timeline source all receive this same repository.
    this.deliveriesDataRepositoryProvider = DoubleCheck.provider((Provider) DeliveriesRepository_Factory.create(remoteProvider, localProvider, appExecutorsProvider));
    this.routeDataSourceProvider = DoubleCheck.provider((Provider) RouteManager_Factory.create(userContextProvider));
    this.routeLinesRepositoryProvider = DoubleCheck.provider(RouteLinesRepository::new);
    this.plansRepositoryProvider = DoubleCheck.provider(() -> new PlansRepository(restApiProvider.get()));
    // getInstance supplies a provider, and the DoubleCheck wrapping gives the whole app a single
    // live-data holder. The delivery screens, map, timeline and selected list all observe that
    // same holder.
    this.deliveriesLiveDataProvider = DoubleCheck.provider(DeliveriesLiveDataProvider.getInstance());
    // Built from the shared user context, repository and executors, so every screen reading
    // deliveriesSourceProvider sees one timeline source.
    this.deliveriesSourceProvider = DoubleCheck.provider(RepositoryModule_ProvideTimeLineRepositoryFactory.create(userContextProvider, deliveriesDataRepositoryProvider, appExecutorsProvider));
    this.routeViewModelProvider = DoubleCheck.provider(RouteViewModelFactory.create(routeDataSourceProvider));
    // Workers receive the same singletons as the screens. The provider is handed unevaluated to
    // the application, so the factory is built only when it is first requested.
    this.workerFactoryProvider = DoubleCheck.provider(WorkerModule_ProvideWorkerFactoryFactory.create(appExecutorsProvider, userContextProvider, locationControllerProvider, deliveriesDataRepositoryProvider, restApiProvider, appDatabaseProvider, routeDataSourceProvider, routeLinesRepositoryProvider));
  }

  /**
   * Callers must call application(...) on the returned builder before build(); no other input is
   * needed.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Runs once for the application and installs both its dispatching injector and its
   * worker-factory provider.
   */
  @Override
  public void inject(DeliveriesApplication instance) {
    // Activities, services and receivers are injected through this dispatching injector, which
    // finds each instance's factory in the map from injectorFactories.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    DeliveriesApplication_MembersInjector.injectWorkerConfigProvider(instance, workerFactoryProvider);
  }

  /**
   * Each call builds a fresh factory map and a fresh injector. Screen-local providers created
   * inside the lambdas, such as organization models, are therefore new for every injection.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    // The string-keyed map is empty, so lookup depends only on the class-keyed entries.
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
  }

  /**
   * Returns a new mutable HashMap on every call. The screen-scoped methods rely on this: they add
   * their own fragment entries to their copy without touching the map that other injections use.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = new HashMap<>();
    // dagger.android looks up the instance's exact class, so every concrete screen needs its own
    // entry even when it shares an injector with others. A class with no entry fails at injection
    // time.
    factories.put(SplashScreenActivity.class, factory(this::injectNavigationDrawerActivity));
    // Login and logout first get the navigation-drawer members, then the REST API.
    factories.put(LoginActivity.class, factory((LoginActivity instance) -> {
      injectNavigationDrawerActivity(instance);
      LoginActivity_MembersInjector.injectApi(instance, restApiProvider.get());
    }));
    factories.put(LogoutActivity.class, factory((LogoutActivity instance) -> {
      injectNavigationDrawerActivity(instance);
      LogoutActivity_MembersInjector.injectApi(instance, restApiProvider.get());
    }));
    // The sync service receives the shared repository, user context and broadcast manager in one
    // call.
    factories.put(DeliveriesSyncService.class, factory((DeliveriesSyncService instance) ->
        DeliveriesSyncService_MembersInjector.injectMembers(instance, deliveriesDataRepositoryProvider.get(),
            userContextProvider.get(), localBroadcastManagerProvider.get())));
    // The location service's repository is the memoized location controller, and its tracker is
    // the shared executors.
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
    // These two screens use methods that give them their own scoped injector instead of the plain
    // app-wide one.
    factories.put(GeocoderActivity.class, factory(this::injectGeocoderActivity));
    factories.put(OrganizationActivity.class, factory(this::injectOrganizationActivity));
    factories.put(PlacePickerActivity.class, factory((PlacePickerActivity instance) -> {
      injectNavigationDrawerActivity(instance);
      PlacePickerInjector.setRouteDataSource(instance, routeDataSourceProvider.get());
      PlacePickerInjector.setRestApi(instance, restApiProvider.get());
    }));
    factories.put(PlansActivity.class, factory((PlansActivity instance) -> {
      injectNavigationDrawerActivity(instance);
      PlansActivityInjector.injectPlanRepository(instance, plansRepositoryProvider.get());
      PlansActivityInjector.injectApi(instance, restApiProvider.get());
      // A new OrganizationViewModel is created on each injection, not taken from the graph.
      PlansActivityInjector.injectLoadingListener(instance, new OrganizationViewModel());
    }));
    // Fragments receive a dispatching injector of their own so that their child fragments can be
    // injected through the same map.
    factories.put(PlansStatusFragment.class, factory((PlansStatusFragment instance) -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      PlansStatusFragmentInjector.injectPlanRepository(instance, plansRepositoryProvider.get());
    }));
    factories.put(ManageOrganizationsActivity.class, factory(this::injectNavigationDrawerActivity));
    factories.put(OrganizationsFragment.class, factory((OrganizationsFragment instance) -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      OrganizationsFragmentInjector.injectViewModel(instance, userContextProvider.get());
      OrganizationsFragmentInjector.injectApi(instance, restApiProvider.get());
      // Every injection creates a new organizations service from the shared user context and API.
      // The invite dialog and the organizations sync service each create their own the same way.
      OrganizationsFragmentInjector.injectService(instance,
          OrganizationsServiceFactory.newInstance(userContextProvider.get(), restApiProvider.get()));
    }));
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
    factories.put(PickupAndDeliveryActivity.class, factory(this::injectPickupAndDeliveryActivity));
    factories.put(CreateDeliveryActivity.class, factory(this::injectCreateDeliveryActivity));
    // The edit screen reuses the create-delivery injector. That injector takes a
    // CreateDeliveryActivity, so the instance passed here must be one, or the cast fails when
    // injection runs.
    factories.put(EditDeliveryActivity.class, factory(this::injectCreateDeliveryActivity));
    factories.put(GeoIntentActivity.class, factory(this::injectNavigationDrawerActivity));
    factories.put(TimeWindowDialogFragment.class, factory((TimeWindowDialogFragment instance) -> {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      // The initial window bounds are read from the application on each injection, so the dialog
      // sees the current stored values.
      TimeWindowDialogInjector.setInitialFrom(instance, TimeWindowFromProvider.provideFrom(application));
      TimeWindowDialogInjector.setInitialTo(instance, TimeWindowToProvider.provideTo(application));
    }));
    factories.put(SettingsActivity.class, factory((SettingsActivity instance) -> {
      injectNavigationDrawerActivity(instance);
      // The settings screen receives a newly created preferences fragment, which is injected
      // through the PreferencesFragment entry.
      SettingsInjector.setSettings(instance, PreferencesFragmentFactory.create());
    }));
    // The builder ignores the fragment it is given and returns a component whose inject is
    // injectPreferencesFragment. This does the same job as factory(...) but uses the fragment's
    // own component types.
    PreferencesFragmentComponent.Builder preferencesFragmentComponent =
        fragment -> (PreferencesFragmentComponent) this::injectPreferencesFragment;
    factories.put(PreferencesFragment.class, () -> preferencesFragmentComponent);
    factories.put(VerticalTimelineActivity.class, factory(this::injectNavigationDrawerActivity));
    // Same shape as the preferences entry, wiring the timeline fragment to
    // injectVerticalTimelineFragment.
    TimelineFragmentComponent.Builder timelineFragmentComponent =
        fragment -> (TimelineFragmentComponent) this::injectVerticalTimelineFragment;
    factories.put(VerticalTimelineFragment.class, () -> timelineFragmentComponent);
    factories.put(AdminShowDeliveriesActivity.class, factory(this::injectAdminShowDeliveriesActivity));
    factories.put(CalendarHeatMapActivity.class, factory((CalendarHeatMapActivity instance) -> {
      injectNavigationDrawerActivity(instance);
      CalendarActivityInjector.inject(instance, restApiProvider.get());
    }));
    // The driver's main screen gets a presenter over a repository facade built for this activity's
    // own organization model. It also shares the app-wide repository, live data, route source and
    // timeline source with its fragments.
    factories.put(DeliveriesActivity.class, factory((DeliveriesActivity instance) -> {
      injectNavigationDrawerActivity(instance);
      DeliveriesActivityMembersInjector.setPresenterField(instance, DeliveryPresenterProvider.providePresenter(
          RepositoryProvider.provideRepository(userContextProvider.get(), organizationModelProvider(instance).get(),
              restApiProvider.get(), deliveriesDataRepositoryProvider.get(), appExecutorsProvider.get())));
      DeliveriesActivityMembersInjector.setRepository(instance, deliveriesDataRepositoryProvider.get());
      DeliveriesActivityMembersInjector.setDeliveriesPresenter(instance, deliveriesLiveDataProvider.get());
      DeliveriesActivityMembersInjector.setNavigatorField(instance, locationControllerProvider.get());
      DeliveriesActivityMembersInjector.setDataSourceField(instance, NavigationAppResolverFactory.newInstance(contextProvider.get()));
      // The pager adapter uses this activity's fragment manager, plus factories for the map
      // fragment and the list fragments.
      DeliveriesActivityMembersInjector.setPagerAdapter(instance, DeliveriesPagerAdapterFactory.proxyProvidePagerAdapter(
          DeliveriesModuleFragmentManagerFactory.proxyProvideFragmentManager(instance), DeliveryMapFragmentFactory.create(),
          DeliveriesListFragmentProvider.create()));
      DeliveriesActivityMembersInjector.setRouteDataSource(instance, routeDataSourceProvider.get());
      DeliveriesActivityMembersInjector.setRouteProvider(instance, routeViewModelProvider.get());
      DeliveriesActivityMembersInjector.setInfoProvider(instance, deliveriesSourceProvider.get());
    }));
    // Casting the lambda to the list component type makes factory(...) produce that component. Tab
    // icons and counts are created fresh on each injection.
    factories.put(DeliveriesFragment.class, factory((DeliveriesListComponent) instance -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      DeliveriesFragmentMembersInjector.setBroadcastManager(instance, localBroadcastManagerProvider.get());
      DeliveriesFragmentMembersInjector.setRepository(instance, deliveriesDataRepositoryProvider.get());
      DeliveriesFragmentMembersInjector.setTabTitles(instance, DeliveriesModuleIconsFactory.provideTabIcons());
      DeliveriesFragmentMembersInjector.setTabPositions(instance, DeliveryCountProvider.createCounts());
    }));
    // The four status lists share one injector; only the component type in each cast differs.
    factories.put(ActiveListFragment.class, factory((ActiveListComponent) this::injectDeliveriesList));
    factories.put(BelatedListFragment.class, factory((BelatedListComponent) this::injectDeliveriesList));
    factories.put(CompletedListFragment.class, factory((CompletedListComponent) this::injectDeliveriesList));
    factories.put(CanceledListFragment.class, factory((CanceledListComponent) this::injectDeliveriesList));
    // The selected list gets the usual list members first, then the shared live data as its
    // presenter.
    factories.put(DeliveriesSelectedListFragment.class, factory((DeliveriesSelectedListComponent) instance -> {
      injectDeliveriesList(instance);
      SelectedListFragmentInjector.injectPresenter(instance, deliveriesLiveDataProvider.get());
    }));
    factories.put(DeliveryMapFragment.class, factory((DriverFragmentComponent) instance -> {
      // A single local icon factory is handed to both the clusterer and setMarkerFactory, so the
      // markers drawn by the clusterer and by the fragment come from the same instance.
      IconFactory iconFactory = RepositoryModule_MapMarkerFactoryFactory.mapMarkerFactory(contextProvider.get());
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      DeliveryMapFragmentInjector.setBroadcastManager(instance, localBroadcastManagerProvider.get());
      DeliveryMapFragmentInjector.setDeliveriesSource(instance, deliveriesLiveDataProvider.get());
      DeliveryMapFragmentInjector.setMapController(instance, RepositoryModule_ProvideMapMarkerClustererFactory.provideMapMarkerClusterer(
          contextProvider.get(), iconFactory, deliveriesLiveDataProvider.get(), deliveriesSourceProvider.get()));
      DeliveryMapFragmentInjector.setMarkerFactory(instance, iconFactory);
      // A new map presenter is created per injection over the shared route source, route lines and
      // timeline source.
      DeliveryMapFragmentInjector.setPresenter(instance, new MapPresenterImpl(routeDataSourceProvider.get(),
          routeLinesRepositoryProvider.get(), deliveriesSourceProvider.get()));
      DeliveryMapFragmentInjector.setAppSettings(instance, userContextProvider.get());
    }));
    factories.put(DirectionsFragment.class, factory((DirectionsComponent) instance -> {
      // requireActivity throws if the fragment is not attached, and the cast throws unless the
      // host is a DeliveriesActivity. This fragment must therefore be injected only while attached
      // to that screen.
      DeliveriesActivity activity = (DeliveriesActivity) instance.requireActivity();
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      // The adapter takes the activity's presenter and click listener, and a new organization
      // model provider built for this activity, which is separate from the model the activity
      // itself received.
      DirectionsFragmentInjector.injectAdapter(instance, DirectionsAdapterFactory.proxyProvideAdapter(
          routeViewModelProvider.get(), organizationModelProvider(activity).get(),
          DeliveriesModulePresenterFactory.proxyProvidePresenter(activity),
          DeliveriesModuleClickListenerFactory.proxyProvideClickListener(activity, routeDataSourceProvider.get()),
          deliveriesSourceProvider.get()));
      DirectionsFragmentInjector.injectBroadcastManager(instance, localBroadcastManagerProvider.get());
      // Each injection creates a new list presenter over the shared user context, repository and
      // executors.
      DirectionsFragmentInjector.injectPresenter(instance, new DeliveriesListPresenterImpl(
          userContextProvider.get(), deliveriesDataRepositoryProvider.get(), appExecutorsProvider.get()));
      DirectionsFragmentInjector.injectLocationPresenter(instance, routeViewModelProvider.get());
    }));
    factories.put(DeliveriesTimelineFragment.class, factory((DeliveriesTimelineComponent) instance -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      DeliveriesTimelineInjector.injectBroadcastManager(instance, localBroadcastManagerProvider.get());
      DeliveriesTimelineInjector.injectListener(instance, deliveriesLiveDataProvider.get());
      // A schedule presenter and an AppSettings read from the context are created fresh for each
      // timeline fragment.
      DeliveriesTimelineInjector.injectPresenter(instance, new SchedulePresenter(deliveriesSourceProvider.get()));
      DeliveriesTimelineInjector.injectScale(instance, new AppSettings(contextProvider.get()));
    }));
    // Unlike the other dialogs, this injector does not call a members injector for an
    // android-injector field; it only sets the four values below.
    factories.put(DeliveryDateDialogFragment.class, factory((DeliveryDateDialogComponent) instance -> {
      DeliveryDateDialogInjector.setPresenter(instance, dispatchingAndroidInjector());
      DeliveryDateDialogInjector.setExecutors(instance, appExecutorsProvider.get());
      DeliveryDateDialogInjector.setRepository(instance, deliveriesDataRepositoryProvider.get());
      DeliveryDateDialogInjector.setSessionManager(instance, userContextProvider.get());
    }));
    return factories;
  }

  private static <T> Provider<AndroidInjector.Factory<?>> factory(AndroidInjector<T> injector) {
    AndroidInjector.Factory<T> factory = instance -> injector;
    return () -> factory;
  }

  /** The values are read from the preferences each time the settings screen is injected. */
  private void injectPreferencesFragment(PreferencesFragment instance) {
    PreferencesFragmentInjector.setChildFragmentInjector(instance, dispatchingAndroidInjector());
    // Today's date is taken when the fragment is injected, so a fragment that is re-injected on a
    // later day gets the later date.
    PreferencesFragmentInjector.setDate(instance, TodayProvider.create().get());
    // The presenter factory is built over the providers and then read once, giving a new presenter
    // per injection. The service-time, window-bound and settings values below are read from the
    // context in the same way.
    PreferencesFragmentInjector.setPresenter(instance, new PreferencesPresenterFactory(contextProvider, restApiProvider).get());
    PreferencesFragmentInjector.setAverageServiceTime(instance, AverageServiceTimeProvider.create(contextProvider).get());
    PreferencesFragmentInjector.setFrom(instance, TimeWindowFromProvider.create(contextProvider).get());
    PreferencesFragmentInjector.setTo(instance, TimeWindowToProvider.create(contextProvider).get());
    PreferencesFragmentInjector.setSettings(instance, AppSettingsProvider.create(contextProvider).get());
  }

  /**
   * The timeline of the delivery named by the host activity's intent (a pickup resolves to its
   * drop-off), with the app-wide image dispatcher.
   */
  private void injectVerticalTimelineFragment(VerticalTimelineFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    // Throws if the fragment is not attached. The host activity's intent supplies the address and
    // date passed to DeliveryProvider, together with an empty list.
    Activity activity = instance.requireActivity();
    // The same Delivery object becomes both the initial delivery and the input to the drop-off
    // resolver, so the fragment and the resolver start from one instance.
    Delivery delivery = DeliveryProvider.provideDelivery(activity, AddressProvider.provideAddress(activity),
        DateProvider.provideDate(activity), Collections.emptyList());
    TimelineFragmentInjector.setIoExecutor(instance, appExecutorsProvider.get());
    TimelineFragmentInjector.setInitialDelivery(instance, delivery);
    // The image dispatcher is the app-wide memoized one, backed by the shared HTTP client.
    TimelineFragmentInjector.setTimelineCallbacks(instance, timelineDispatcherProvider.get());
    TimelineFragmentInjector.setDeliveryFuture(instance,
        DropoffResolverFactory.provideResolver(deliveriesDataRepositoryProvider.get(), delivery));
    TimelineFragmentInjector.setAnalytics(instance, analyticsProvider.get());
    // A new timeline presenter is created per injection, while the fragment also gets the same
    // REST API directly.
    TimelineFragmentInjector.setPresenter(instance, new TimelinePresenter(restApiProvider.get()));
    TimelineFragmentInjector.setRestApi(instance, restApiProvider.get());
    TimelineFragmentInjector.setAppConfig(instance, userContextProvider.get());
  }

  /** The status lists of the driver's main screen, and the selected list below its pager. */
  private void injectDeliveriesList(AbstractDeliveriesListFragment instance) {
    // Like the directions fragment, each list must be attached to a DeliveriesActivity when it is
    // injected, or requireActivity or the cast throws.
    DeliveriesActivity activity = (DeliveriesActivity) instance.requireActivity();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    AbstractDeliveriesListFragmentMembersInjector.setNavigator(instance, DeliveriesModulePresenterFactory.proxyProvidePresenter(activity));
    AbstractDeliveriesListFragmentMembersInjector.setLoaderPresenter(instance, new DeliveriesListPresenterImpl(
        userContextProvider.get(), deliveriesDataRepositoryProvider.get(), appExecutorsProvider.get()));
    // Each list fragment's injection creates its own organization model for the activity; the
    // model is not shared with the activity or the other lists.
    AbstractDeliveriesListFragmentMembersInjector.setDataSource(instance, organizationModelProvider(activity).get());
    AbstractDeliveriesListFragmentMembersInjector.setDeliveryInfoProvider(instance, deliveriesSourceProvider.get());
  }

  /** The organization named by the activity's intent, read when first asked for. */
  private Provider<OrganizationModel> organizationModelProvider(Activity activity) {
    // Every call returns a new DoubleCheck, so one returned provider yields one model, but two
    // calls yield two models. Screen-scoped methods keep the returned provider and pass it to
    // everything that should share the model. The activity is captured in a lambda and read when
    // the model is first built.
    return DoubleCheck.provider(OrganizationModelFactory.create(OrganizationFactory.create(() -> activity),
        appExecutorsProvider, deliveriesDaoProvider, restApiProvider, localBroadcastManagerProvider, userContextProvider));
  }

  /** A screen's own injector, over the app's factories and those the screen puts in before using it. */
  private Provider<DispatchingAndroidInjector<Object>> screenInjector(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
    // Memoized, so one screen injection has one dispatching injector. It is built on the first
    // get, which is why callers put their fragment entries into the map before that first get.
    return DoubleCheck.provider(() -> DispatchingAndroidInjector_Factory.newInstance(factories, Collections.emptyMap()));
  }

  /**
   * The common base injection: the app-wide dispatching injector plus the shared user context,
   * executors and analytics.
   */
  private void injectNavigationDrawerActivity(NavigationDrawerActivity instance) {
    NavigationDrawerActivity_MembersInjector.injectMembers(instance, dispatchingAndroidInjector(),
        userContextProvider.get(), appExecutorsProvider.get(), analyticsProvider.get());
  }

  /**
   * The pickup-and-delivery form: its pair (id and date from the intent), the organization model of
   * the intent's organization, the pair presenter, the status handler and the kind switch's builder.
   */
  private void injectPickupAndDeliveryActivity(PickupAndDeliveryActivity instance) {
    injectNavigationDrawerActivity(instance);
    // Every intent-based provider below reads the activity through this lambda when its value is
    // built.
    Provider<Activity> activityProvider = () -> instance;
    Provider<LocalDate> dateProvider = DateProvider.create(activityProvider);
    // One memoized model for this injection; the codes, names, ids, statuses, repository and
    // builder below all draw from it.
    Provider<OrganizationModel> organizationModelProvider = organizationModelProvider(instance);
    Provider<List<String>> organizationCodesProvider = OrganizationCodesProvider.create(organizationModelProvider);
    // Not wrapped in DoubleCheck here, unlike in the delivery form, so nothing at this level makes
    // the presenter and status helper share one facade.
    Provider<DeliveryRepositoryFacade> repositoryProvider = RepositoryProvider.create(userContextProvider,
        organizationModelProvider, restApiProvider, deliveriesDataRepositoryProvider, appExecutorsProvider);
    // All values are read immediately with get, so the view model is filled from the intent and
    // the organization model at injection time.
    PickupAndDeliveryInjector.setModel(instance, new PickupViewModel(
        PickupAndDeliveryProvider.create(activityProvider, dateProvider, organizationCodesProvider).get(),
        DeliveryNamesProvider.create(organizationModelProvider).get(),
        DeliveryIdsProvider.create(organizationModelProvider).get(),
        StatusNamesProvider.create(organizationModelProvider).get(),
        organizationCodesProvider.get(),
        KindIdsProvider.getInstance().get(),
        KindNamesProvider.create(activityProvider).get()));
    PickupAndDeliveryInjector.setPresenter(instance, PresenterProvider.create(repositoryProvider).get());
    PickupAndDeliveryInjector.setStatusHelper(instance, DeliveryPresenterProvider.create(repositoryProvider).get());
    // The builder is passed as a provider, not a value, so the activity decides when to build it.
    BaseCreateDeliveryActivityInjector.injectBuilderProvider(instance,
        CreateDeliveryProvider.create(activityProvider, dateProvider, organizationModelProvider));
  }

  /**
   * The delivery form's activity scope, from the screen's intent: its organization's model (by the
   * "organization" extra), the repository for it, and the form's view model.
   */
  private void injectCreateDeliveryActivity(CreateDeliveryActivity instance) {
    injectNavigationDrawerActivity(instance);
    Provider<Activity> activityProvider = () -> instance;
    Provider<OrganizationModel> organizationModelProvider = organizationModelProvider(instance);
    // Memoized, so the presenter and the status handler share one repository facade over this
    // screen's organization model.
    Provider<DeliveryRepositoryFacade> repositoryProvider = DoubleCheck.provider(RepositoryProvider.create(
        userContextProvider, organizationModelProvider, restApiProvider, deliveriesDataRepositoryProvider, appExecutorsProvider));
    // The date comes from the activity's intent. The same date provider feeds both the delivery
    // model and the builder.
    Provider<LocalDate> dateProvider = DateProvider.create(activityProvider);
    Provider<List<String>> organizationCodesProvider = OrganizationCodesProvider.create(organizationModelProvider);
    CreateDeliveryActivityInjector.injectModel(instance, new DeliveryViewModel(
        DeliveryProvider.create(activityProvider, AddressProvider.create(activityProvider), dateProvider,
            organizationCodesProvider).get(),
        DeliveryNamesProvider.create(organizationModelProvider).get(),
        DeliveryIdsProvider.create(organizationModelProvider).get(),
        StatusNamesProvider.create(organizationModelProvider).get(),
        organizationCodesProvider.get(),
        KindIdsProvider.getInstance().get(),
        KindNamesProvider.create(activityProvider).get()));
    CreateDeliveryActivityInjector.injectPresenter(instance, PresenterFactory.create(repositoryProvider, appExecutorsProvider).get());
    CreateDeliveryActivityInjector.injectStatusHandler(instance, DeliveryPresenterProvider.create(repositoryProvider).get());
    CreateDeliveryActivityInjector.injectAutocomplete(instance, AutocompleteFactory.create(activityProvider).get());
    CreateDeliveryActivityInjector.injectPlacePicker(instance, PlacePickerFactory.create(activityProvider).get());
    // Like the pickup screen, it receives the builder as a provider rather than a built value.
    BaseCreateDeliveryActivityInjector.injectBuilderProvider(instance,
        BuilderFactory.create(activityProvider, dateProvider, organizationModelProvider));
  }

  /**
   * The geocoder's activity scope: one view model for the activity and both tabs, and the tabs'
   * subcomponents in the activity's injector, so re-injected tabs get the same view model.
   */
  private void injectGeocoderActivity(GeocoderActivity instance) {
    Provider<GeocoderActivity> activityProvider = () -> instance;
    // The single view model for this injection; the tabs' subcomponents and the pager's fragment
    // factories all read it through this provider.
    Provider<GeocoderViewModel> viewModelProvider = DoubleCheck.provider(GeocoderPresenterFactory.create());
    Provider<View.OnClickListener> clickListenerProvider = ClickListenerFactory.create(activityProvider);
    // A fresh copy of the app map, so the entries added for this geocoder do not leak into other
    // injections.
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = injectorFactories();
    Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider = screenInjector(factories);
    // The factory ignores the fragment it is given and returns a component that injects f with the
    // screen's injector, the shared view model and the activity's click listener.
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
    // Put before the first get of androidInjectorProvider, because the injector is built on that
    // get from this map.
    factories.put(ListFragment.class, () -> listFragmentSubcomponent);
    factories.put(MapFragment.class, () -> mapFragmentSubcomponent);
    // Written out instead of calling injectNavigationDrawerActivity so that the activity receives
    // this screen's injector, which holds the tab entries, rather than the app-wide one.
    NavigationDrawerActivity_MembersInjector.injectMembers(instance, androidInjectorProvider.get(),
        userContextProvider.get(), appExecutorsProvider.get(), analyticsProvider.get());
    GeocoderActivityInjector.injectRestApi(instance, restApiProvider.get());
    GeocoderActivityInjector.injectRepository(instance, deliveriesDataRepositoryProvider.get());
    // The pager's fragment factories receive the same injector and view-model providers as the
    // subcomponents, so tabs the adapter creates share state with the activity.
    GeocoderActivityInjector.injectPagerAdapter(instance, PagerAdapterFactory.create(activityProvider,
        ListFragmentFactory.create(androidInjectorProvider, viewModelProvider, clickListenerProvider),
        MapFragmentFactory.create(androidInjectorProvider, viewModelProvider, clickListenerProvider,
            locationControllerProvider)).get());
    GeocoderActivityInjector.injectRouteDataSource(instance, routeDataSourceProvider.get());
    // The activity's presenter is the same view model instance that the tabs receive.
    GeocoderActivityInjector.injectPresenter(instance, viewModelProvider.get());
  }

  /**
   * The admin list's activity scope: the organization of the intent (Organization.NULL without
   * one), its filter state and repository, shared by the activity and the two fragments of its
   * layout.
   */
  private void injectAdminShowDeliveriesActivity(AdminShowDeliveriesActivity instance) {
    // One memoized model for this screen. Its repository facade is memoized as well, so both
    // fragments and the activity share it.
    Provider<OrganizationModel> organizationModelProvider = organizationModelProvider(instance);
    Provider<DeliveryRepositoryFacade> repositoryProvider = DoubleCheck.provider(RepositoryProvider.create(
        userContextProvider, organizationModelProvider, restApiProvider, deliveriesDataRepositoryProvider, appExecutorsProvider));
    // Not memoized: each get reads the state store from the single model again.
    Provider<FilterSource> filterSourceProvider = () -> organizationModelProvider.get().getStateStore();
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = injectorFactories();
    Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider = screenInjector(factories);
    // Placed in this screen's copy of the map. An admin list fragment injected through this
    // injector gets this wiring, while the organization screen wires the same class differently in
    // its own map.
    factories.put(AdminShowDeliveriesFragment.class, factory((AdminShowDeliveriesFragment fragment) -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, androidInjectorProvider.get());
      AdminShowDeliveriesFragmentInjector.setFilterState(fragment, filterSourceProvider.get());
      AdminShowDeliveriesFragmentInjector.setPreferences(fragment, userContextProvider.get());
      AdminShowDeliveriesFragmentInjector.setUserSession(fragment, organizationModelProvider.get());
      // Each list injection creates a new data source over the shared facade and filter state.
      AdminShowDeliveriesFragmentInjector.setDeliveriesManager(fragment,
          new DataSourceImpl(repositoryProvider.get(), filterSourceProvider.get()));
    }));
    // The filters fragment's presenter uses the same facade and filter source as the list, so the
    // chosen filters apply to the list's data.
    factories.put(AdminShowDeliveriesFiltersFragment.class, factory((AdminShowDeliveriesFiltersFragment fragment) -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, androidInjectorProvider.get());
      AdminShowDeliveriesFiltersFragmentInjector.setRouter(fragment, appExecutorsProvider.get());
      AdminShowDeliveriesFiltersFragmentInjector.setChipSource(fragment, filterSourceProvider.get());
      AdminShowDeliveriesFiltersFragmentInjector.setPresenter(fragment,
          new FilterPresenter(appExecutorsProvider.get(), repositoryProvider.get(), filterSourceProvider.get()));
    }));
    // The activity receives the screen injector only after both fragment entries are in the map,
    // so the first get sees them.
    NavigationDrawerActivity_MembersInjector.injectMembers(instance, androidInjectorProvider.get(),
        userContextProvider.get(), appExecutorsProvider.get(), analyticsProvider.get());
    // The activity reads the same model's state store that the fragments use.
    AdminShowDeliveriesActivityInjector.setFilterState(instance, filterSourceProvider.get());
    AdminShowDeliveriesActivityInjector.setRouteDataSource(instance, routeDataSourceProvider.get());
  }

  /**
   * The organization screen's scope: the organization's model for the activity and its map,
   * deliveries list and bottom sheet, with the fragments' subcomponents in the activity's injector.
   */
  private void injectOrganizationActivity(OrganizationActivity instance) {
    // One memoized model shared by the activity, map, list, filters and bottom sheet.
    Provider<OrganizationModel> viewModelProvider = organizationModelProvider(instance);
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories = injectorFactories();
    Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider = screenInjector(factories);
    // Each builder ignores its fragment and returns a component that injects f, using this
    // screen's injector and model.
    FragmentSubcomponent.Builder mapFragmentSubcomponent = fragment -> (FragmentSubcomponent) f -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(f, androidInjectorProvider.get());
      OrganizationMapFragmentInjector.setBroadcastManager(f, localBroadcastManagerProvider.get());
      // A new icon factory is created from the context for each map fragment injection.
      OrganizationMapFragmentInjector.setMarkerFactory(f, RepositoryModule_MapMarkerFactoryFactory.create(contextProvider).get());
      OrganizationMapFragmentInjector.setDataSource(f, viewModelProvider.get());
      OrganizationMapFragmentInjector.setPresenter(f, DataSourceFactory.create(viewModelProvider).get());
    };
    SelectedItemsSubcomponent.Builder selectedItemsSubcomponent = fragment -> (SelectedItemsSubcomponent) f -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(f, androidInjectorProvider.get());
      SelectedItemsFragmentInjector.setViewModel(f, viewModelProvider.get());
      // A new presenter per injection, built over the shared model and executors.
      SelectedItemsFragmentInjector.setPresenter(f, new SelectedItemsPresenter(viewModelProvider.get(), appExecutorsProvider.get()));
    };
    AdminShowDeliveriesSubcomponent.Builder deliveriesSubcomponent = fragment -> (AdminShowDeliveriesSubcomponent) f -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(f, androidInjectorProvider.get());
      // TabConfigFactory is created and read separately here and in the filters component. Both
      // results come from the same model.
      AdminShowDeliveriesFragmentInjector.setFilterState(f, TabConfigFactory.create(viewModelProvider).get());
      AdminShowDeliveriesFragmentInjector.setPreferences(f, userContextProvider.get());
      AdminShowDeliveriesFragmentInjector.setUserSession(f, viewModelProvider.get());
      // Here the list's deliveries manager is a summary repository built from the model, not the
      // DataSourceImpl used by the admin screen.
      AdminShowDeliveriesFragmentInjector.setDeliveriesManager(f, SummaryRepoFactory.create(viewModelProvider).get());
    };
    AdminShowDeliveriesFiltersSubcomponent.Builder filtersSubcomponent = fragment -> (AdminShowDeliveriesFiltersSubcomponent) f -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(f, androidInjectorProvider.get());
      AdminShowDeliveriesFiltersFragmentInjector.setRouter(f, appExecutorsProvider.get());
      AdminShowDeliveriesFiltersFragmentInjector.setChipSource(f, TabConfigFactory.create(viewModelProvider).get());
      AdminShowDeliveriesFiltersFragmentInjector.setPresenter(f, FilterPresenterFactory.create(appExecutorsProvider, viewModelProvider).get());
    };
    // These four entries are put before the first get below, so this screen's injector resolves
    // all of them.
    factories.put(OrganizationMapFragment.class, () -> mapFragmentSubcomponent);
    factories.put(SelectedItemsFragment.class, () -> selectedItemsSubcomponent);
    factories.put(AdminShowDeliveriesFragment.class, () -> deliveriesSubcomponent);
    factories.put(AdminShowDeliveriesFiltersFragment.class, () -> filtersSubcomponent);
    NavigationDrawerActivity_MembersInjector.injectMembers(instance, androidInjectorProvider.get(),
        userContextProvider.get(), appExecutorsProvider.get(), analyticsProvider.get());
    OrganizationActivityInjector.injectViewModel(instance, viewModelProvider.get());
    // Fully qualified because another PagerAdapterFactory, from the geocoder package, is already
    // imported. The adapter receives a new map fragment and a new admin list fragment created at
    // injection time.
    OrganizationActivityInjector.injectPagerAdapter(instance,
        com.renredor.deliveries.organization.PagerAdapterFactory.providePagerAdapter(instance,
        OrganizationMapFragmentFactory.newInstance(), new AdminShowDeliveriesFragment()));
    OrganizationActivityInjector.injectOrganizationsSource(instance, userContextProvider.get());
  }

  /**
   * Holds the application until build; it performs no checks of its own.
   */
  private static final class Builder implements AppComponent.Builder {
    private DeliveriesApplication application;

    @Override
    public AppComponent.Builder application(DeliveriesApplication application) {
      this.application = application;
      return this;
    }

    @Override
    public AppComponent build() {
      // The constructor receives whatever application() last set, so that call must come first.
      return new DaggerAppComponent(application);
    }
  }
}
