/*
 * Factory for the average service time: get() obtains a Context, reads "average_service_time" from
 * the default SharedPreferences through SettingsDefaults and boxes the int. When the key is
 * missing, it returns the current AppSettings.averageServiceTime, which is 5 unless already
 * changed.
 */
package app.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AverageServiceTimeProvider implements Factory<Integer> {
  private final Provider<Context> contextProvider;

  public AverageServiceTimeProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @SuppressWarnings("all")
  @Override
  public Integer get() {
    return provideAverageServiceTime(contextProvider.get());
  }

  public static AverageServiceTimeProvider create(Provider<Context> contextProvider) {
    return new AverageServiceTimeProvider(contextProvider);
  }

  public static int provideAverageServiceTime(Context context) {
    return SettingsDefaults.getAverageServiceTime(context);
  }
}
