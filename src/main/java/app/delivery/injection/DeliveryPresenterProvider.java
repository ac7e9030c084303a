/*
 * Dagger factory for the dialog handler. Each get() resolves the repository facade and wraps it in
 * a new DeliveryPresenter through DeliveryFactories, so every call yields a separate presenter. A
 * null result throws NullPointerException.
 */
package app.delivery.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import deliveries.ui.DeliveryDialogHandler;

import javax.inject.Provider;

public final class DeliveryPresenterProvider implements Factory<DeliveryDialogHandler> {
  private final Provider<DeliveryRepositoryFacade> repositoryProvider;

  public DeliveryPresenterProvider(Provider<DeliveryRepositoryFacade> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeliveryDialogHandler get() {
    return providePresenter(repositoryProvider.get());
  }

  public static DeliveryPresenterProvider create(
      Provider<DeliveryRepositoryFacade> repositoryProvider) {
    return new DeliveryPresenterProvider(repositoryProvider);
  }

  public static DeliveryDialogHandler providePresenter(DeliveryRepositoryFacade repository) {
    return Preconditions.checkNotNullFromProvides(DeliveryFactories.createDeliveryPresenter(repository));
  }
}
