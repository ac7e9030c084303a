/*
 * Dagger factory that supplies NavigationAppResolver instances, taking the Context from an
 * injected Provider.
 */
package app.navigation;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NavigationAppResolverFactory
        implements Factory<NavigationAppResolver> {
    private final Provider<Context> contextProvider;

    public NavigationAppResolverFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static NavigationAppResolverFactory create(final Provider<Context> contextProvider) {
        return new NavigationAppResolverFactory(contextProvider);
    }

    /**
     * Reaches the package-private constructor, which works because this class shares its package.
     */
    public static NavigationAppResolver newInstance(Context context) {
        return new NavigationAppResolver(context);
    }

    @Override
    public NavigationAppResolver get() {
        // Each get() asks the provider for a Context and returns a new resolver; nothing is
        // cached.
        return newInstance(contextProvider.get());
    }
}
