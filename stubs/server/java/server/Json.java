// Part of the stand-in for the app's REST server (used by tests and by the README's start command).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.function.Function;

/**
 * Gson and small helpers for reading request bodies and building answers. Answers are built as
 * JsonObject trees; null members are left out when written (the app reads a missing field as null).
 */
final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            put(o, (String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String key, Object value) {
        if (value == null) {
            o.add(key, null);
        } else if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, value.toString());
        }
    }

    static <T> JsonArray array(Collection<T> items, Function<T, JsonElement> mapper) {
        JsonArray array = new JsonArray();
        for (T item : items) array.add(mapper.apply(item));
        return array;
    }

    static JsonArray strings(Collection<String> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** The Laravel-style paginator the app reads: {"data": [...]}. */
    static JsonObject page(JsonArray data) {
        return obj("data", data, "total", data.size(), "current_page", 1, "last_page", 1);
    }

    // --- reading; every getter tolerates a missing member and an explicit null ---

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static JsonObject object(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static String string(JsonObject o, String key) {
        if (!has(o, key)) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static Double number(JsonObject o, String key) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) return null;
        try {
            return o.get(key).getAsDouble();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Long integer(JsonObject o, String key) {
        Double d = number(o, key);
        return d == null || d != Math.rint(d) ? null : d.longValue();
    }
}
