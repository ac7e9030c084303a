/*
 * Dagger factory that supplies a MapPresenter. get() takes an OrganizationModel from its provider
 * and passes it to OrganizationModule.provideDataSource, which builds a new OrgMapPresenterImpl on
 * each call. checkNotNull turns a null result into an exception instead of injecting null.
 */
package com.renredor.deliveries.organization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.map.MapPresenter;

import javax.inject.Provider;

import app.organization.OrganizationModel;

/**
 * This class contains static factory methods to create {@link MapPresenter} instances from a module.
 *
 */
public final class DataSourceFactory implements Factory<MapPresenter> {
  private final Provider<OrganizationModel> viewModelProvider;

  public DataSourceFactory(Provider<OrganizationModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static DataSourceFactory create(Provider<OrganizationModel> viewModelProvider) {
    return new DataSourceFactory(viewModelProvider);
  }

  public static MapPresenter provideDataSource(OrganizationModel viewModel) {
    return Preconditions.checkNotNull(OrganizationModule.provideDataSource(viewModel));
  }

  @Override
  public MapPresenter get() {
    return provideDataSource(viewModelProvider.get());
  }
}
