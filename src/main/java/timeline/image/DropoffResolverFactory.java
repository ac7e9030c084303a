/*
 * Dagger factory for the dropoff future. get reads a repository and a delivery from its providers
 * and passes them to DropoffModule, so each get call builds a fresh future.
 */
package timeline.image;

import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DropoffResolverFactory implements Factory<ListenableFuture<Delivery>> {
  private final Provider<DeliveriesDataRepository> repositoryProvider;
  private final Provider<Delivery> deliveryProvider;

  public DropoffResolverFactory(Provider<DeliveriesDataRepository> repositoryProvider, Provider<Delivery> deliveryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.deliveryProvider = deliveryProvider;
  }

  public static DropoffResolverFactory create(Provider<DeliveriesDataRepository> repositoryProvider, Provider<Delivery> deliveryProvider) {
    return new DropoffResolverFactory(repositoryProvider, deliveryProvider);
  }

  public static ListenableFuture<Delivery> provideResolver(DeliveriesDataRepository repository, Delivery delivery) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(DropoffModule.provideDropoffResolver(repository, delivery));
  }

  @Override
  public ListenableFuture<Delivery> get() {
    // Both providers are read at call time, so whatever delivery the provider yields now is the
    // one resolved.
    return provideResolver(this.repositoryProvider.get(), this.deliveryProvider.get());
  }
}
