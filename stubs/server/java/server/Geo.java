// Part of the stand-in for the app's REST server (used by tests and by the README's start command).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The geocoder's places (server/places.json) and plain geometry: distances and Google polylines. */
final class Geo {
    static final class Place {
        final String name, formatted;
        final double latitude, longitude;

        Place(String name, String formatted, double latitude, double longitude) {
            this.name = name;
            this.formatted = formatted;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** A LocationExtended: {"latitude", "longitude", "formatted_address", "name", "distance" (km)}. */
        JsonObject toJson(double distanceKm) {
            return Json.obj("latitude", latitude, "longitude", longitude, "formatted_address", formatted,
                    "name", name, "distance", Math.round(distanceKm * 1000) / 1000.0);
        }
    }

    private static final String RESOURCE = "/server/places.json";
    private static final Path SOURCE_FILE = Path.of("stubs/server/resources/server/places.json");

    private Geo() {
    }

    /** Reads {"places": [{"name", "formatted_address", "latitude", "longitude"}]} from the class path, or from the source tree when run from the project root. */
    static List<Place> loadPlaces() {
        try (InputStream in = openPlaces()) {
            JsonArray array = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("places");
            List<Place> places = new ArrayList<>();
            for (JsonElement e : array) {
                JsonObject o = e.getAsJsonObject();
                places.add(new Place(Json.string(o, "name"), Json.string(o, "formatted_address"),
                        o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble()));
            }
            return places;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read places.json", e);
        }
    }

    private static InputStream openPlaces() throws IOException {
        InputStream in = Geo.class.getResourceAsStream(RESOURCE);
        if (in != null) return in;
        if (Files.exists(SOURCE_FILE)) return Files.newInputStream(SOURCE_FILE);
        throw new IllegalStateException("places.json not found: put stubs/server/resources on the class path");
    }

    static boolean validLatitude(Double v) { return v != null && !v.isNaN() && v >= -90 && v <= 90; }

    static boolean validLongitude(Double v) { return v != null && !v.isNaN() && v >= -180 && v <= 180; }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Google's encoded polyline (precision 5) for points given as {lat, lng}. */
    static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
