// Part of the stand-in for the app's REST server (used by tests and by the README's start command).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One incoming call: method, decoded path, query, body, the signed-in user and path parameters. */
final class Request {
    final String method;
    final String path;              // without the leading '/'
    final Map<String, String> query;
    final byte[] body;
    final Map<String, String> params = new LinkedHashMap<>();
    final String baseUrl;           // "http://<Host header>/", the address the client used
    final String contentType;
    final ZoneId zone;
    Store.User user;
    private JsonObject json;

    Request(HttpExchange exchange, String fallbackBaseUrl) throws IOException {
        method = exchange.getRequestMethod().toUpperCase();
        String raw = exchange.getRequestURI().getRawPath();
        path = raw.startsWith("/") ? raw.substring(1) : raw;
        query = parseQuery(exchange.getRequestURI().getRawQuery());
        body = exchange.getRequestBody().readAllBytes();
        String host = exchange.getRequestHeaders().getFirst("Host");
        baseUrl = host == null || host.isBlank() ? fallbackBaseUrl : "http://" + host + "/";
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = type == null ? "" : type;
        zone = parseZone(exchange.getRequestHeaders().getFirst("X-Timezone"));
    }

    /** Path segments, each URL-decoded (the change-feed token is encoded into one segment). */
    String[] segments() {
        if (path.isEmpty()) return new String[0];
        String[] parts = path.split("/", -1);
        for (int i = 0; i < parts.length; i++) parts[i] = decode(parts[i], false);
        return parts;
    }

    String param(String name) {
        return params.get(name);
    }

    int intParam(String name) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            throw ApiError.notFound("Not found.");
        }
    }

    String query(String name) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    /** The JSON body as an object; an empty body is {}. A body that is not JSON is a 400. */
    JsonObject json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                json = new JsonObject();
            } else {
                try {
                    JsonElement element = JsonParser.parseString(text);
                    if (!element.isJsonObject()) throw ApiError.badRequest("The request body must be a JSON object.");
                    json = element.getAsJsonObject();
                } catch (JsonParseException e) {
                    throw ApiError.badRequest("The request body is not valid JSON.");
                }
            }
        }
        return json;
    }

    private static ZoneId parseZone(String id) {
        if (id == null || id.isBlank()) return ZoneId.systemDefault();
        try {
            return ZoneId.of(id.trim());
        } catch (DateTimeException e) {
            return ZoneOffset.UTC;
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
            map.merge(key, value, (a, b) -> a + "," + b);   // repeated keys become a comma list
        }
        return map;
    }

    private static String decode(String s, boolean plusIsSpace) {
        if (!plusIsSpace) s = s.replace("+", "%2B");
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static List<String> csv(String value) {
        return value == null ? List.of() : List.of(value.split("\\s*,\\s*"));
    }
}
