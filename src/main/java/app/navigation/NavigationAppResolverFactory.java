package app.navigation;

import android.content.Context;

import x6.d_2;
import y6.a_2;

public final class NavigationAppResolverFactory
        implements d_2<NavigationAppResolver> {
    private final a_2<Context> contextProvider;

    public NavigationAppResolverFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static NavigationAppResolverFactory create(final a_2<Context> contextProvider) {
        return new NavigationAppResolverFactory(contextProvider);
    }

    /**
     * Also usable directly, without a provider.
     */
    public static NavigationAppResolver newInstance(Context context) {
        return new NavigationAppResolver(context);
    }

    @Override
    public NavigationAppResolver get() {
        return newInstance(contextProvider.get());
    }
}
