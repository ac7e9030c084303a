/*
 * Builds the OrganizationModel for injection. get() pulls an organization, executors, the
 * deliveries DAO, the REST client, the local broadcast manager and the user context, then passes
 * them to OrganizationModelProvider.getOrCreateModel. That method caches one model per
 * organization code, so the other five values shape the model only the first time a code is seen.
 * Later calls return the cached model and those arguments go unused.
 */
package app.organization;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.local.DeliveriesDao;

import executors.AppExecutors;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrganizationModelFactory implements Factory<OrganizationModel> {
  private final Provider<Organization> organizationProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DeliveriesDao> deliveriesDaoProvider;

  private final Provider<RestApi> networkingProvider;

  private final Provider<LocalBroadcastManager> dispatcherProvider;

  private final Provider<UserContext> storeProvider;

  public OrganizationModelFactory(Provider<Organization> organizationProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<DeliveriesDao> deliveriesDaoProvider,
      Provider<RestApi> networkingProvider, Provider<LocalBroadcastManager> dispatcherProvider,
      Provider<UserContext> storeProvider) {
    this.organizationProvider = organizationProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.deliveriesDaoProvider = deliveriesDaoProvider;
    this.networkingProvider = networkingProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.storeProvider = storeProvider;
  }

  public static OrganizationModelFactory create(Provider<Organization> organizationProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<DeliveriesDao> deliveriesDaoProvider,
      Provider<RestApi> networkingProvider, Provider<LocalBroadcastManager> dispatcherProvider,
      Provider<UserContext> storeProvider) {
    return new OrganizationModelFactory(organizationProvider, appExecutorsProvider, deliveriesDaoProvider, networkingProvider, dispatcherProvider, storeProvider);
  }

  @Override
  public OrganizationModel get() {
    // Every provider is called on each get(), even when a cached model means most of the values
    // are not used.
    return provideOrganizationModel(organizationProvider.get(), appExecutorsProvider.get(), deliveriesDaoProvider.get(), networkingProvider.get(), dispatcherProvider.get(), storeProvider.get());
  }

  /**
   * Proxies {@link OrganizationModelProvider#getOrCreateModel(Organization, AppExecutors, DeliveriesDao, RestApi, LocalBroadcastManager, UserContext)}.
   */
  public static OrganizationModel provideOrganizationModel(Organization organization,
      AppExecutors appExecutors, DeliveriesDao deliveriesDao, RestApi networking,
      LocalBroadcastManager dispatcher, UserContext store) {
    // If the provider returns null, checkNotNullFromProvides throws NullPointerException instead
    // of injecting null.
    return Preconditions.checkNotNullFromProvides(OrganizationModelProvider.getOrCreateModel(organization, appExecutors, deliveriesDao, networking, dispatcher, store));
  }
}
