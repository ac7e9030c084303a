/*
 * Dagger factory for StatsSource. get() fetches an OrganizationModel from its provider and hands
 * it to OrganizationModule.provideStatsSource, which builds a new StatsSource on the model's
 * interactor and state store each time. checkNotNull makes a null result fail at creation.
 */
package com.renredor.deliveries.organization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import stats.StatsSource;

import app.organization.OrganizationModel;

/**
 * This class contains static factory methods to create {@link StatsSource} instances from a module.
 *
 */
public final class StatsSourceFactory implements Factory<StatsSource> {
  private final Provider<OrganizationModel> viewModelProvider;

  public StatsSourceFactory(Provider<OrganizationModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static StatsSourceFactory create(Provider<OrganizationModel> viewModelProvider) {
    return new StatsSourceFactory(viewModelProvider);
  }

  public static StatsSource provideStatsSource(OrganizationModel viewModel) {
    return Preconditions.checkNotNull(OrganizationModule.provideStatsSource(viewModel));
  }

  @Override
  public StatsSource get() {
    return provideStatsSource(viewModelProvider.get());
  }
}
