/*
 * Resolves the OrganizationModel again on each get() and returns the labels from
 * DeliveryFactories.getStatusNames, so nothing is cached between calls.
 */
package app.delivery.injection;

import app.organization.OrganizationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Factory for the organization labels the form shows (DeliveryFactories.getStatusNames). A null
 * list throws NullPointerException at provision.
 */
public final class StatusNamesProvider implements Factory<List<String>> {
  /**
   * The only dependency, read lazily when labels are requested.
   */
  private final Provider<OrganizationModel> configProvider;

  public StatusNamesProvider(Provider<OrganizationModel> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public List<String> get() {
    return provideStatusNames(configProvider.get());
  }

  public static StatusNamesProvider create(Provider<OrganizationModel> configProvider) {
    return new StatusNamesProvider(configProvider);
  }

  public static List<String> provideStatusNames(OrganizationModel config) {
    return Preconditions.checkNotNullFromProvides(DeliveryFactories.getStatusNames(config));
  }
}
