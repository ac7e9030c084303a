/*
 * Dagger factory that supplies the pickup presenter: get() takes a DeliveryRepositoryFacade from
 * its provider and passes it to PickupFactory.createPresenter, which builds a PickupPresenter on
 * it.
 */
package app.pickup;

import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import app.delivery.injection.DeliveryRepositoryFacade;
import presenter.DeliveryPresenter;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterProvider implements Factory<DeliveryPresenter<PickupAndDelivery, PickupViewModel>> {
  private final Provider<DeliveryRepositoryFacade> repositoryFactoryProvider;

  public PresenterProvider(Provider<DeliveryRepositoryFacade> repositoryFactoryProvider) {
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  @Override
  public DeliveryPresenter<PickupAndDelivery, PickupViewModel> get() {
    // A new presenter is built on each call, so each caller of get() receives its own instance
    // with its own view reference.
    return providePresenter(repositoryFactoryProvider.get());
  }

  public static DeliveryPresenter<PickupAndDelivery, PickupViewModel> providePresenter(DeliveryRepositoryFacade repositoryFactory) {
    // The new presenter is passed through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(PickupFactory.createPresenter(repositoryFactory));
  }

  public static PresenterProvider create(Provider<DeliveryRepositoryFacade> repositoryFactoryProvider) {
    return new PresenterProvider(repositoryFactoryProvider);
  }
}
