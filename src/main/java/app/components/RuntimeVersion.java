package app.components;

public final class RuntimeVersion {

    // Null when the version class is missing at runtime.
    public static String getVersionOrNull() {
        try {
            // Only NoClassDefFoundError is caught; other failures propagate.
            return z6.b_2.n.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
