package app.pickup;

import com.renredor.deliveries.data.contracts.PickupAndDelivery;

import app.delivery.injection.DeliveryRepositoryFacade;
import presenter.DeliveryPresenter;

import x6.d_2;

import x6.h_2;

import y6.a_2;

/**
 * Each get() reads the repository from its provider and builds a new PickupPresenter; no instance
 * is kept here.
 */
public final class PresenterProvider implements d_2<DeliveryPresenter<PickupAndDelivery, PickupViewModel>> {
  private final a_2<DeliveryRepositoryFacade> repositoryFactoryProvider;

  public PresenterProvider(a_2<DeliveryRepositoryFacade> repositoryFactoryProvider) {
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  @Override
  public DeliveryPresenter<PickupAndDelivery, PickupViewModel> get() {
    return providePresenter(repositoryFactoryProvider.get());
  }

  public static DeliveryPresenter<PickupAndDelivery, PickupViewModel> providePresenter(DeliveryRepositoryFacade repositoryFactory) {
    // The new presenter is passed through h_2.e before it is returned.
    return h_2.e(PickupFactory.createPresenter(repositoryFactory));
  }

  public static PresenterProvider create(a_2<DeliveryRepositoryFacade> repositoryFactoryProvider) {
    return new PresenterProvider(repositoryFactoryProvider);
  }
}
