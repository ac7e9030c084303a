// Part of the stand-in for the app's REST server (used by tests and by the README's start command).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Route planning and directions over the stored deliveries, and geocoding over places.json. */
final class RoutingApi {
    /** Average driving speed for estimates, km/h (straight-line distances). */
    static final double SPEED_KMH = 25.0;
    /** A future or past day's route starts at this local time; today's starts now. */
    static final LocalTime DAY_START = LocalTime.of(8, 0);
    /** Reverse geocoding names the nearest place only when it is this close, km. */
    static final double REVERSE_RADIUS_KM = 2.0;

    private final Store store;
    private final List<Geo.Place> places;

    RoutingApi(Store store, List<Geo.Place> places) {
        this.store = store;
        this.places = places;
    }

    void register(DeliveriesServer server) {
        server.route("GET", "route", true, this::route);
        server.route("GET", "directions", true, this::directions);
        server.route("GET", "reverse", true, this::reverse);
        server.route("GET", "autocomplete", true, this::autocomplete);
    }

    // --- route ---

    /**
     * Query: date, start_point[latitude|longitude], end_point[latitude|longitude],
     * average_service_time (minutes), estimated_time. Orders the caller's active deliveries of that
     * date by nearest neighbour (a pickup before its drop-off) and estimates each arrival from the
     * straight-line distance, the time windows and the service time.
     * Answers {"distance": km, "estimated_time": [{"delivery_id", "timestamp"}]}.
     */
    private Object route(Request r) {
        ApiError.Fields errors = new ApiError.Fields();
        double[] start = point(r, "start_point", "start", errors);
        double[] end = point(r, "end_point", "end", errors);
        LocalDate today = LocalDate.now(r.zone);
        LocalDate date = r.query("date") == null ? today : DeliveriesApi.parseDate(r.query("date"));
        if (date == null) errors.add("date", "The date must be a date of the form yyyy-MM-dd.");
        Integer serviceMinutes = r.query("average_service_time") == null ? Integer.valueOf(5) : DeliveriesApi.parseInt(r.query("average_service_time"));
        if (serviceMinutes == null || serviceMinutes < 0) errors.add("average_service_time", "The average service time must be a number of minutes.");
        errors.check();

        String day = date.toString();
        List<Store.Delivery> remaining = new ArrayList<>(store.deliveries.values().stream()
                .filter(d -> d.driverId != null && d.driverId == r.user.id && day.equals(d.deliveryDate)
                        && Store.isActive(d.status) && d.address != null)
                .toList());

        long clock = date.equals(today) ? Store.now() : date.atTime(DAY_START).atZone(r.zone).toEpochSecond();
        double[] here = start;
        double totalKm = 0;
        JsonArray estimates = new JsonArray();
        while (!remaining.isEmpty()) {
            Store.Delivery next = nearestAllowed(remaining, here);
            remaining.remove(next);
            double km = Geo.km(here[0], here[1], next.address.latitude, next.address.longitude);
            totalKm += km;
            clock += travelSeconds(km);
            if (next.timeWindowFrom != null && clock < next.timeWindowFrom) clock = next.timeWindowFrom;
            estimates.add(Json.obj("delivery_id", next.id, "timestamp", clock));
            clock += serviceMinutes * 60L;
            here = new double[]{next.address.latitude, next.address.longitude};
        }
        totalKm += Geo.km(here[0], here[1], end[0], end[1]);
        return Json.obj("distance", Math.round(totalKm * 100) / 100.0, "estimated_time", estimates);
    }

    /** The closest stop that may be visited now: a drop-off waits while its pickup is still ahead. */
    private Store.Delivery nearestAllowed(List<Store.Delivery> remaining, double[] here) {
        Comparator<Store.Delivery> byDistance = Comparator.comparingDouble(
                d -> Geo.km(here[0], here[1], d.address.latitude, d.address.longitude));
        return remaining.stream()
                .filter(d -> d.isPickup || !remaining.contains(store.partner(d)))
                .min(byDistance)
                .orElseGet(() -> remaining.stream().min(byDistance).orElseThrow());
    }

    private static long travelSeconds(double km) {
        return Math.round(km / SPEED_KMH * 3600);
    }

    private static double[] point(Request r, String key, String label, ApiError.Fields errors) {
        String latText = r.query(key + "[latitude]"), lngText = r.query(key + "[longitude]");
        if (latText == null || lngText == null) {
            errors.add(key, "The " + label + " point is required.");
            return null;
        }
        Double lat = parseDouble(latText), lng = parseDouble(lngText);
        if (!Geo.validLatitude(lat) || !Geo.validLongitude(lng)) {
            errors.add(key, "The " + label + " point is not a valid location.");
            return null;
        }
        return new double[]{lat, lng};
    }

    static Double parseDouble(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // --- directions ---

    /**
     * Query coordinates=lng,lat|lng,lat|... (longitude first). One route through the points in
     * the given order, as straight legs: {"routes": [{"geometry": "<encoded polyline>", "distance": m, "duration": s}]}.
     */
    private Object directions(Request r) {
        String coordinates = r.query("coordinates");
        List<double[]> points = new ArrayList<>();
        if (coordinates != null) {
            for (String pair : coordinates.split("\\|")) {
                String[] parts = pair.split(",");
                Double lng = parts.length == 2 ? parseDouble(parts[0]) : null, lat = parts.length == 2 ? parseDouble(parts[1]) : null;
                if (!Geo.validLatitude(lat) || !Geo.validLongitude(lng)) {
                    throw ApiError.invalid("coordinates", "Each coordinate must be \"longitude,latitude\": " + pair);
                }
                points.add(new double[]{lat, lng});
            }
        }
        if (points.size() < 2) throw ApiError.invalid("coordinates", "At least two coordinates are required.");
        double km = 0;
        for (int i = 1; i < points.size(); i++) {
            km += Geo.km(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1]);
        }
        JsonObject route = Json.obj("geometry", Geo.encodePolyline(points),
                "distance", Math.round(km * 1000), "duration", travelSeconds(km));
        JsonArray routes = new JsonArray();
        routes.add(route);
        return Json.obj("code", "Ok", "routes", routes);
    }

    // --- geocoding ---

    /** Query latitude, longitude: {"locations": {"data": [LocationExtended...]}}, nearest first. */
    private Object reverse(Request r) {
        Double lat = parseDouble(r.query("latitude")), lng = parseDouble(r.query("longitude"));
        ApiError.Fields errors = new ApiError.Fields();
        if (!Geo.validLatitude(lat)) errors.add("latitude", "The latitude must be a number between -90 and 90.");
        if (!Geo.validLongitude(lng)) errors.add("longitude", "The longitude must be a number between -180 and 180.");
        errors.check();
        List<Geo.Place> nearest = new ArrayList<>(places);
        nearest.sort(Comparator.comparingDouble(p -> Geo.km(lat, lng, p.latitude, p.longitude)));
        JsonArray hits = new JsonArray();
        if (nearest.isEmpty() || Geo.km(lat, lng, nearest.get(0).latitude, nearest.get(0).longitude) > REVERSE_RADIUS_KM) {
            // Nothing known near: the point itself.
            String text = String.format(Locale.ROOT, "%.5f, %.5f", lat, lng);
            hits.add(new Geo.Place("", text, lat, lng).toJson(0));
        }
        for (Geo.Place p : nearest.subList(0, Math.min(5, nearest.size()))) {
            hits.add(p.toJson(Geo.km(lat, lng, p.latitude, p.longitude)));
        }
        return Json.obj("locations", Json.page(hits));
    }

    /**
     * Query text, optional latitude/longitude. Places whose name or address contains every word of
     * the text; names starting with the text first, then the nearest. Echoes the text as "query".
     */
    private Object autocomplete(Request r) {
        String text = r.query("text");
        if (text == null || text.isBlank()) throw ApiError.invalid("text", "The text field is required.");
        Double lat = parseDouble(r.query("latitude")), lng = parseDouble(r.query("longitude"));
        boolean hasOrigin = Geo.validLatitude(lat) && Geo.validLongitude(lng);
        String needle = text.trim().toLowerCase(Locale.ROOT);
        String[] words = needle.split("[\\s,]+");
        List<Geo.Place> hits = new ArrayList<>();
        for (Geo.Place p : places) {
            String haystack = (p.name + " " + p.formatted).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= haystack.contains(w);
            if (all) hits.add(p);
        }
        hits.sort(Comparator.comparing((Geo.Place p) -> !p.name.toLowerCase(Locale.ROOT).startsWith(needle))
                .thenComparingDouble(p -> hasOrigin ? Geo.km(lat, lng, p.latitude, p.longitude) : 0)
                .thenComparing(p -> p.name));
        JsonArray data = new JsonArray();
        for (Geo.Place p : hits.subList(0, Math.min(10, hits.size()))) {
            data.add(p.toJson(hasOrigin ? Geo.km(lat, lng, p.latitude, p.longitude) : 0));
        }
        return Json.obj("query", text, "locations", Json.page(data));
    }
}
