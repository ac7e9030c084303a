package app.settings;

import android.content.Context;

public final class AppSettingsProvider implements x6.d_2<AppSettings> {
  private final y6.a_2<Context> contextProvider;

  public AppSettingsProvider(y6.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @SuppressWarnings("all")
  @Override
  public AppSettings get() {
    return provideSettings(contextProvider.get());
  }

  public static AppSettingsProvider create(y6.a_2<Context> contextProvider) {
    return new AppSettingsProvider(contextProvider);
  }

  /**
   * Builds a new AppSettings on each call. Every construction rereads preferences and overwrites
   * the shared static fields.
   */
  public static AppSettings provideSettings(Context context) {
    return new AppSettings(context);
  }
}
