package app.organization;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.source.local.DeliveriesDao;

import executor.AppExecutors;

import x6.d_2;

import x6.h_2;

import y6.a_2;

public final class OrganizationModelFactory implements d_2<OrganizationModel> {
  private final a_2<Organization> organizationProvider;

  private final a_2<AppExecutors> appExecutorsProvider;

  private final a_2<DeliveriesDao> deliveriesDaoProvider;

  private final a_2<RestApi> networkingProvider;

  private final a_2<w0.a_2> dispatcherProvider;

  private final a_2<UserContext> storeProvider;

  /**
   * Parameter order matches create() and the arguments passed in get(), so the three must change
   * together.
   */
  public OrganizationModelFactory(a_2<Organization> organizationProvider,
      a_2<AppExecutors> appExecutorsProvider, a_2<DeliveriesDao> deliveriesDaoProvider,
      a_2<RestApi> networkingProvider, a_2<w0.a_2> dispatcherProvider,
      a_2<UserContext> storeProvider) {
    this.organizationProvider = organizationProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.deliveriesDaoProvider = deliveriesDaoProvider;
    this.networkingProvider = networkingProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.storeProvider = storeProvider;
  }

  public static OrganizationModelFactory create(a_2<Organization> organizationProvider,
      a_2<AppExecutors> appExecutorsProvider, a_2<DeliveriesDao> deliveriesDaoProvider,
      a_2<RestApi> networkingProvider, a_2<w0.a_2> dispatcherProvider,
      a_2<UserContext> storeProvider) {
    return new OrganizationModelFactory(organizationProvider, appExecutorsProvider, deliveriesDaoProvider, networkingProvider, dispatcherProvider, storeProvider);
  }

  /**
   * Every provider is queried on each call, even when a model for the organization's code already
   * exists and those dependencies go unused.
   */
  @Override
  public OrganizationModel get() {
    return provideOrganizationModel(organizationProvider.get(), appExecutorsProvider.get(), deliveriesDaoProvider.get(), networkingProvider.get(), dispatcherProvider.get(), storeProvider.get());
  }

  /**
   * Proxies {@link OrganizationModelProvider#getOrCreateModel(Organization, AppExecutors, DeliveriesDao, RestApi, w0.a_2, UserContext)}.
   */
  public static OrganizationModel provideOrganizationModel(Organization organization,
      AppExecutors appExecutors, DeliveriesDao deliveriesDao, RestApi networking,
      w0.a_2 dispatcher, UserContext store) {
    // Two organizations with the same code get the same model, which keeps whichever Organization
    // arrived first.
    return h_2.e(OrganizationModelProvider.getOrCreateModel(organization, appExecutors, deliveriesDao, networking, dispatcher, store));
  }
}
