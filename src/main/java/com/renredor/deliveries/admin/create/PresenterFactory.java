/*
 * Dagger factory for the creation screen's presenter. Each get() takes the repository facade and
 * the AppExecutors (the latter from the field named repositoryProvider) and builds a new
 * DeliveryPresenterImpl through DeliveryModule.providePresenter.
 */
package com.renredor.deliveries.admin.create;

import app.delivery.injection.DeliveryRepositoryFacade;

import com.renredor.deliveries.data.contracts.Delivery;

import executors.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import presenter.DeliveryPresenter;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<DeliveryPresenter<Delivery, DeliveryViewModel>> {
  private final Provider<DeliveryRepositoryFacade> apiProvider;

  private final Provider<AppExecutors> repositoryProvider;

  public PresenterFactory(Provider<DeliveryRepositoryFacade> apiProvider,
      Provider<AppExecutors> repositoryProvider) {
      this.apiProvider = apiProvider;
      this.repositoryProvider = repositoryProvider;
  }

  public static PresenterFactory create(Provider<DeliveryRepositoryFacade> apiProvider,
      Provider<AppExecutors> repositoryProvider) {
      return new PresenterFactory(apiProvider, repositoryProvider);
  }

  public static DeliveryPresenter<Delivery, DeliveryViewModel> providePresenter(DeliveryRepositoryFacade deliveryApi,
      AppExecutors executors) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null presenter.
    return Preconditions.checkNotNullFromProvides(DeliveryModule.providePresenter(deliveryApi, executors));
  }

  @Override
  public DeliveryPresenter<Delivery, DeliveryViewModel> get() {
    return providePresenter(apiProvider.get(), repositoryProvider.get());
  }
}
