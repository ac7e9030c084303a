/*
 * Factory that builds a fresh AppSettings from the provided Context on every get() call. Each
 * construction reruns AppSettings' side effects: it resets the Joda default zone and overwrites
 * the shared static settings and the time format.
 */
package app.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettingsProvider implements Factory<AppSettings> {
  private final Provider<Context> contextProvider;

  public AppSettingsProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @SuppressWarnings("all")
  @Override
  public AppSettings get() {
    return provideSettings(contextProvider.get());
  }

  public static AppSettingsProvider create(Provider<Context> contextProvider) {
    return new AppSettingsProvider(contextProvider);
  }

  public static AppSettings provideSettings(Context context) {
    return new AppSettings(context);
  }
}
