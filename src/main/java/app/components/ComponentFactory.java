/*
 * Stateless singleton whose method a builds a VersionInfo from container.b(LibraryVersion.class),
 * used as its source set, and the shared VersionRegistry.
 */
package app.components;

import x4.e_2;
import x4.g_2;

final class ComponentFactory implements g_2 {
    private static final ComponentFactory INSTANCE = new ComponentFactory();

    private ComponentFactory() { }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(e_2 container) {
        return new VersionInfo(container.b(LibraryVersion.class), VersionRegistry.getInstance());
    }
}
