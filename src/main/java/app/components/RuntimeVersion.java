package app.components;

public final class RuntimeVersion {

    // Null when the version class is missing at runtime.
    public static String getVersionOrNull() {
        try {
            // Only NoClassDefFoundError is caught; other failures propagate.
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
