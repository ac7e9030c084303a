package collections;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies maps into HashMaps, which are Serializable (a push message's data map is not).
 */
public final class MapParser {

    private MapParser() {
    }

    public static HashMap<String, String> toHashMap(Map<String, String> map) {
        return new HashMap<>(map);
    }
}
