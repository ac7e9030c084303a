/*
 * Dagger factory for FilterSource. get() fetches an OrganizationModel and returns its state store
 * through OrganizationModule.provideTabConfig, so no new object is made. checkNotNull throws if
 * the model has no store instead of injecting null.
 */
package com.renredor.deliveries.organization;

import filter.FilterSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.organization.OrganizationModel;

/**
 * This class contains static factory methods to create {@link FilterSource} instances from a module.
 *
 */
public final class TabConfigFactory implements Factory<FilterSource> {
  private final Provider<OrganizationModel> viewModelProvider;

  public TabConfigFactory(Provider<OrganizationModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static TabConfigFactory create(Provider<OrganizationModel> viewModelProvider) {
    return new TabConfigFactory(viewModelProvider);
  }

  public static FilterSource provideTabConfig(OrganizationModel viewModel) {
    return Preconditions.checkNotNull(OrganizationModule.provideTabConfig(viewModel));
  }

  @Override
  public FilterSource get() {
    return provideTabConfig(viewModelProvider.get());
  }
}
