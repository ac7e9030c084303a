/*
 * Resolves the OrganizationModel again on every get() and returns its organization codes, so
 * nothing is cached between calls.
 */
package app.delivery.injection;

import app.organization.OrganizationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Factory for the model's organization codes. A null list throws NullPointerException at
 * provision.
 */
public final class OrganizationCodesProvider implements Factory<List<String>> {
  /**
   * Read lazily, so the model is consulted only when a code list is requested.
   */
  private final Provider<OrganizationModel> configProvider;

  public OrganizationCodesProvider(Provider<OrganizationModel> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public List<String> get() {
    return provideOrganizationCodes(configProvider.get());
  }

  public static OrganizationCodesProvider create(Provider<OrganizationModel> configProvider) {
    return new OrganizationCodesProvider(configProvider);
  }

  public static List<String> provideOrganizationCodes(OrganizationModel config) {
    return Preconditions.checkNotNullFromProvides(DeliveryFactories.getOrganizationCodes(config));
  }
}
