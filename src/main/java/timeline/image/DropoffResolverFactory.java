package timeline.image;

import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.source.DeliveriesDataRepository;

/**
 * Both providers are read on every get, so each call builds a resolver for the repository and
 * delivery they return at that moment.
 */
public final class DropoffResolverFactory implements x6.d_2<t4.a_2<Delivery>> {
  private final y6.a_2<DeliveriesDataRepository> repositoryProvider;
  private final y6.a_2<Delivery> deliveryProvider;

  public DropoffResolverFactory(y6.a_2<DeliveriesDataRepository> repositoryProvider, y6.a_2<Delivery> deliveryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.deliveryProvider = deliveryProvider;
  }

  public static DropoffResolverFactory create(y6.a_2<DeliveriesDataRepository> repositoryProvider, y6.a_2<Delivery> deliveryProvider) {
    return new DropoffResolverFactory(repositoryProvider, deliveryProvider);
  }

  /**
   * Static, so the resolver can be built from a repository and delivery without a factory
   * instance.
   */
  public static t4.a_2<Delivery> provideResolver(DeliveriesDataRepository repository, Delivery delivery) {
    return x6.h_2.e(DropoffModule.provideDropoffResolver(repository, delivery));
  }

  @Override
  public t4.a_2<Delivery> get() {
    return provideResolver(this.repositoryProvider.get(), this.deliveryProvider.get());
  }
}
