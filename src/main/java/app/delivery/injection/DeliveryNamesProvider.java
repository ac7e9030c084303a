/*
 * Dagger factory for the OrganizationModel's member labels. The model is resolved again on every
 * get(), and provideNames throws NullPointerException when the model returns a null list.
 */
package app.delivery.injection;

import app.organization.OrganizationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DeliveryNamesProvider implements Factory<List<String>> {
  private final Provider<OrganizationModel> configProvider;

  public DeliveryNamesProvider(Provider<OrganizationModel> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public List<String> get() {
    return provideNames(configProvider.get());
  }

  public static DeliveryNamesProvider create(Provider<OrganizationModel> configProvider) {
    return new DeliveryNamesProvider(configProvider);
  }

  public static List<String> provideNames(OrganizationModel config) {
    return Preconditions.checkNotNullFromProvides(DeliveryFactories.getNames(config));
  }
}
