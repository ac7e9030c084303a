/*
 * Builds a new PreferencesPresenter from a Context and a RestApi, taking each from its provider on
 * every get() call. Presenters are not shared, so each one keeps its own view and value cache.
 */
package app.settings;

import android.content.Context;

import com.renredor.deliveries.data.networking.RestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesPresenterFactory implements Factory<PreferencesPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<RestApi> restApiProvider;

  public PreferencesPresenterFactory(Provider<Context> contextProvider, Provider<RestApi> restApiProvider) {
    this.contextProvider = contextProvider;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public PreferencesPresenter get() {
    return create(contextProvider.get(), restApiProvider.get());
  }

  /**
   * Sits in the presenter's package because the presenter's constructor is package-private.
   */
  public static PreferencesPresenter create(Context context, RestApi restApi) {
    return new PreferencesPresenter(context, restApi);
  }
}
