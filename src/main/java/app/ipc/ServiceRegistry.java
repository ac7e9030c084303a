/*
 * Holds one shared ServiceFactory, initially a DefaultServiceFactory, behind a volatile field.
 */
package app.ipc;

public final class ServiceRegistry {
    private static volatile ServiceFactory defaultImpl = new DefaultServiceFactory();

    public static ServiceFactory getDefaultImpl() {
        return defaultImpl;
    }
}
