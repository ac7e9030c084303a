/*
 * Dagger factory for FilterPresenter. Each get() asks sourceProvider for AppExecutors and then
 * viewModelProvider for an OrganizationModel, and passes both to
 * OrganizationModule.provideFilterPresenter. That method builds a new presenter from the executors
 * plus the model's interactor and state store.
 */
package com.renredor.deliveries.organization;

import executors.AppExecutors;

import filter.FilterPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.organization.OrganizationModel;

/**
 * This class contains static factory methods to create {@link FilterPresenter} instances from a module.
 *
 */
public final class FilterPresenterFactory implements Factory<FilterPresenter> {
  private final Provider<AppExecutors> sourceProvider;
  private final Provider<OrganizationModel> viewModelProvider;

  public FilterPresenterFactory(Provider<AppExecutors> sourceProvider,
      Provider<OrganizationModel> viewModelProvider) {
    this.sourceProvider = sourceProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static FilterPresenterFactory create(Provider<AppExecutors> sourceProvider,
      Provider<OrganizationModel> viewModelProvider) {
    return new FilterPresenterFactory(sourceProvider, viewModelProvider);
  }

  /**
   * The static form lets a presenter be built without a factory instance, and a null from the
   * module fails here through checkNotNull.
   */
  public static FilterPresenter provideFilterPresenter(AppExecutors appExecutors,
      OrganizationModel viewModel) {
    return Preconditions.checkNotNull(OrganizationModule.provideFilterPresenter(appExecutors, viewModel));
  }

  @Override
  public FilterPresenter get() {
    return provideFilterPresenter(sourceProvider.get(), viewModelProvider.get());
  }
}
