/*
 * Dagger factory for the OrganizationModel's member ids. The model is resolved again on every
 * get(), and provideIds throws NullPointerException when the model returns a null list.
 */
package app.delivery.injection;

import app.organization.OrganizationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DeliveryIdsProvider implements Factory<List<Integer>> {
  private final Provider<OrganizationModel> configProvider;

  public DeliveryIdsProvider(Provider<OrganizationModel> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public List<Integer> get() {
    return provideIds(configProvider.get());
  }

  public static DeliveryIdsProvider create(Provider<OrganizationModel> configProvider) {
    return new DeliveryIdsProvider(configProvider);
  }

  public static List<Integer> provideIds(OrganizationModel config) {
    return Preconditions.checkNotNullFromProvides(DeliveryFactories.getIds(config));
  }
}
