/*
 * Packs a name and version into a LibraryVersion and hands it to d_2.g.
 */
package app.components;

import x4.d_2;

public class HeartBeatRegistrar {
    public static d_2<?> create(String libraryName, String libraryVersion) {
        return d_2.g(LibraryVersion.create(libraryName, libraryVersion), LibraryVersion.class);
    }
}
