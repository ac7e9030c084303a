package app.settings;

import android.content.Context;

public final class AverageServiceTimeProvider implements x6.d_2<Integer> {
  private final y6.a_2<Context> contextProvider;

  public AverageServiceTimeProvider(y6.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @SuppressWarnings("all")
  @Override
  public Integer get() {
    // Resolves the Context and reads the preference again on every get(). Nothing is cached.
    return provideAverageServiceTime(contextProvider.get());
  }

  public static AverageServiceTimeProvider create(y6.a_2<Context> contextProvider) {
    return new AverageServiceTimeProvider(contextProvider);
  }

  public static int provideAverageServiceTime(Context context) {
    return SettingsDefaults.getAverageServiceTime(context);
  }
}
