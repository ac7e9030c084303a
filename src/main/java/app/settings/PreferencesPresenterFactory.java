package app.settings;

import android.content.Context;

import com.renredor.deliveries.data.networking.RestApi;

public final class PreferencesPresenterFactory implements x6.d_2<PreferencesPresenter> {
  /**
   * Builds a new presenter on each call. No instance is shared.
   */
  public static PreferencesPresenter create(Context context, RestApi restApi) {
    return new PreferencesPresenter(context, restApi);
  }
}
