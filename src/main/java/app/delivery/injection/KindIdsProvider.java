/*
 * Dagger factory for the two fixed delivery-kind view ids. It has no dependencies, so a single
 * shared instance serves every request.
 */
package app.delivery.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class KindIdsProvider implements Factory<List<Integer>> {
  @Override
  public List<Integer> get() {
    return provideDefaultIds();
  }

  public static KindIdsProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static List<Integer> provideDefaultIds() {
    return Preconditions.checkNotNullFromProvides(DeliveryFactories.defaultKindIds());
  }

  /**
   * Holder idiom: the instance is created on the first getInstance call. Each get() still builds a
   * new list.
   */
  private static final class InstanceHolder {
    private static final KindIdsProvider INSTANCE = new KindIdsProvider();
  }
}
