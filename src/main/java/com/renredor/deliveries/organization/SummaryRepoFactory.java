/*
 * Dagger factory for DataSourceImpl. get() fetches an OrganizationModel from its provider and
 * passes it to OrganizationModule.provideSummaryRepo, which builds a new DataSourceImpl on the
 * model's interactor and state store on each call. checkNotNull makes a null result fail here
 * instead of being injected.
 */
package com.renredor.deliveries.organization;

import filter.DataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.organization.OrganizationModel;

/**
 * This class contains static factory methods to create {@link DataSourceImpl} instances from a module.
 *
 */
public final class SummaryRepoFactory implements Factory<DataSourceImpl> {
  private final Provider<OrganizationModel> viewModelProvider;

  public SummaryRepoFactory(Provider<OrganizationModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static SummaryRepoFactory create(Provider<OrganizationModel> viewModelProvider) {
    return new SummaryRepoFactory(viewModelProvider);
  }

  public static DataSourceImpl provideSummaryRepo(OrganizationModel viewModel) {
    return Preconditions.checkNotNull(OrganizationModule.provideSummaryRepo(viewModel));
  }

  @Override
  public DataSourceImpl get() {
    return provideSummaryRepo(viewModelProvider.get());
  }
}
