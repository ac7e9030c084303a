/*
 * Builds a version string from LibraryVersion entries. The constructor's set is rendered once into
 * baseName, and getVersionString appends the registry's current entries on every call.
 */
package app.components;

import java.util.Iterator;
import java.util.Set;

import x4.d_2;
import x4.n_2;

public class VersionInfo implements VersionStringProvider {
    private final String baseName;
    private final VersionRegistry provider;

    VersionInfo(Set<LibraryVersion> sources, VersionRegistry provider) {
        baseName = describeSources(sources);
        this.provider = provider;
    }

    public static d_2<VersionStringProvider> getComponent() {
        return d_2.a(VersionStringProvider.class)
                .b(n_2.g(LibraryVersion.class))
                .f(ComponentFactory.getInstance())
                .d();
    }

    private static String describeSources(Set<LibraryVersion> sources) {
        final StringBuilder builder = new StringBuilder();
        // Each entry renders as name/version, with single spaces between entries and none at the
        // end, in the set's iteration order. For example, entries a 1 and b 2 give "a/1 b/2", and
        // an empty set gives an empty string.
        for (Iterator<LibraryVersion> iterator = sources.iterator(); iterator.hasNext(); ) {
            final LibraryVersion source = iterator.next();
            builder.append(source.getLibraryName()).append('/').append(source.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String getVersionString() {
        if (this.provider.getVersions().isEmpty()) {
            return baseName;
        }
        final String registryVersions = describeSources(this.provider.getVersions());
        // With no base sources, the registry text stands alone, so the result never starts with a
        // space.
        return baseName.isEmpty() ? registryVersions : baseName + " " + registryVersions;
    }
}
