// Part of the stand-in for the app's REST server (used by tests and by the README's start command).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

/** Deliveries, pickup/drop-off pairs, bulk actions, the change feed and the calendar heat map. */
final class DeliveriesApi {
    /** Deliveries per change-feed page. */
    static final int CHANGES_PAGE_SIZE = 50;

    private final Store store;

    DeliveriesApi(Store store) {
        this.store = store;
    }

    void register(DeliveriesServer server) {
        server.route("GET", "deliveries", true, this::list);
        server.route("POST", "deliveries", true, this::create);
        server.route("PATCH", "deliveries/status", true, this::bulkStatus);
        server.route("POST", "deliveries/reschedule", true, this::reschedule);
        server.route("GET", "deliveries/changes/new_start_page_token", true, this::startPageToken);
        server.route("GET", "deliveries/changes/{token}", true, this::changes);
        server.route("GET", "deliveries/{delivery_id}", true, this::get);
        server.route("PUT", "deliveries/{delivery_id}", true, this::update);
        server.route("GET", "organizations/{organization}/deliveries", true, this::organizationList);
        server.route("POST", "pickup_dropoff_deliveries", true, this::createPair);
        server.route("GET", "pickup_dropoff_deliveries/{delivery_id}", true, this::getPair);
        server.route("PUT", "pickup_dropoff_deliveries/{delivery_id}", true, this::updatePair);
        server.route("GET", "calendar", true, this::calendar);
    }

    // --- the body of POST/PUT deliveries (DeliveryRequest) ---

    private static final class Draft {
        String date;
        Long from, to;
        String address;
        double latitude, longitude;
        Integer status;
        JsonObject client;
        Integer driverId;
        String organization;
    }

    /** Reads a DeliveryRequest; problems go to errors under the keys the forms read. */
    private Draft parse(JsonObject b, Store.User user, Store.Delivery existing, ApiError.Fields errors) {
        Draft d = new Draft();
        d.date = Json.string(b, "delivery_date");
        if (d.date == null || parseDate(d.date) == null) errors.add("delivery_date", "The delivery date must be a date of the form yyyy-MM-dd.");

        JsonObject address = Json.object(b, "address");
        d.address = Json.string(address, "formatted_address");
        Double lat = Json.number(address, "latitude"), lng = Json.number(address, "longitude");
        if (d.address == null || d.address.isBlank()) {
            errors.add("address", "The address field is required.");
        } else if (!Geo.validLatitude(lat) || !Geo.validLongitude(lng) || (lat == 0 && lng == 0)) {
            errors.add("address", "The address has no valid location.");
        } else {
            d.latitude = lat;
            d.longitude = lng;
        }

        d.from = Json.integer(b, "time_window_from");
        d.to = Json.integer(b, "time_window_to");
        if ((d.from == null) != (d.to == null)) {
            errors.add("time_window", "The time window needs both a start and an end.");
        } else if (d.from != null && d.from > d.to) {
            errors.add("time_window", "The time window must end after it starts.");
        }

        if (Json.has(b, "status_id")) {
            Long status = Json.integer(b, "status_id");
            if (status == null || status <= Store.UNDEFINED || status >= Store.STATUS_NAMES.length) {
                errors.add("status_id", "The selected status is invalid.");
            } else {
                d.status = status.intValue();
            }
        }

        JsonObject client = Json.object(b, "client");
        if (client != null) {
            String name = trimmed(Json.string(client, "name")), phone = trimmed(Json.string(client, "phone"));
            if (name == null && phone == null) {
                errors.add("client", "The client needs a name or a phone number.");
            } else {
                d.client = Json.obj("name", name == null ? "" : name, "phone", phone == null ? "" : phone,
                        "comment", trimmed(Json.string(client, "comment")));
            }
        }

        readAssignment(b, user, existing, d, errors);
        return d;
    }

    /**
     * driver_id and organization: the organization must be one of the caller's, the driver a member
     * of it (without an organization: the caller). What the delivery already has may stay.
     */
    private void readAssignment(JsonObject b, Store.User user, Store.Delivery existing, Draft d, ApiError.Fields errors) {
        String code = trimmed(Json.string(b, "organization"));
        Store.Organization org = null;
        if (code != null) {
            org = store.organizations.get(code);
            boolean kept = existing != null && code.equals(existing.organization);
            if (org == null || !(org.isMember(user) || kept)) errors.add("organization", "The selected organization is invalid.");
            else d.organization = code;
        }
        if (Json.has(b, "driver_id")) {
            Long id = Json.integer(b, "driver_id");
            Store.User driver = id == null ? null : store.users.get(id.intValue());
            if (driver == null) {
                errors.add("driver_id", "The selected driver is invalid.");
            } else if (existing != null && Integer.valueOf(driver.id).equals(existing.driverId)) {
                d.driverId = driver.id;
            } else if (org != null ? !org.isMember(driver) : driver.id != user.id) {
                errors.add("driver_id", "The driver must be a member of the delivery's organization.");
            } else {
                d.driverId = driver.id;
            }
        }
        // Without an organization and a driver, the delivery is the caller's own to drive.
        if (d.organization == null && d.driverId == null) d.driverId = user.id;
    }

    private void apply(Draft draft, Store.Delivery d) {
        d.deliveryDate = draft.date;
        d.address = store.address(draft.address.trim(), draft.latitude, draft.longitude);
        d.timeWindowFrom = draft.from;
        d.timeWindowTo = draft.to;
        if (draft.status != null) d.status = draft.status;
        d.client = draft.client;
        d.driverId = draft.driverId;
        d.organization = draft.organization;
    }

    private Store.Delivery newDelivery(Store.User user, boolean isPickup) {
        Store.Delivery d = new Store.Delivery();
        d.id = store.nextDeliveryId++;
        d.code = String.format("%s-%05d", isPickup ? "P" : "D", d.id);
        d.creatorId = user.id;
        d.isPickup = isPickup;
        d.createdAt = Store.now();
        return d;
    }

    /** The free plan's daily limit (see AccountApi.plans); a pair counts once, by its drop-off. */
    private void checkPlan(Store.User user, String date, ApiError.Fields errors) {
        long created = store.deliveries.values().stream()
                .filter(d -> d.creatorId == user.id && !d.isPickup && d.deliveryDate.equals(date)).count();
        if (created >= AccountApi.FREE_DAILY_DELIVERIES) {
            errors.add("plan", "The free plan allows " + AccountApi.FREE_DAILY_DELIVERIES
                    + " deliveries a day. Upgrade your plan to add more.");
        }
    }

    private void statusChanged(Store.Delivery d, int oldStatus, Store.User user) {
        if (d.status != oldStatus) store.addTimeline(d, "status", user, "Status changed to " + Store.STATUS_NAMES[d.status] + ".", null);
    }

    // --- single deliveries ---

    private Object create(Request r) {
        ApiError.Fields errors = new ApiError.Fields();
        Draft draft = parse(r.json(), r.user, null, errors);
        if (draft.date != null && errors.isEmpty()) checkPlan(r.user, draft.date, errors);
        errors.check();
        Store.Delivery d = newDelivery(r.user, false);
        apply(draft, d);
        store.deliveries.put(d.id, d);
        store.touch(d);
        store.addTimeline(d, "status", r.user, "Delivery created (" + Store.STATUS_NAMES[d.status] + ").", null);
        return Json.obj("message", "Delivery created.", "delivery", d.toJson());
    }

    private Object get(Request r) {
        return Json.obj("delivery", store.visibleDelivery(r.user, r.intParam("delivery_id")).toJson());
    }

    private Object update(Request r) {
        Store.Delivery d = store.visibleDelivery(r.user, r.intParam("delivery_id"));
        ApiError.Fields errors = new ApiError.Fields();
        Draft draft = parse(r.json(), r.user, d, errors);
        errors.check();
        int oldStatus = d.status;
        apply(draft, d);
        store.touch(d);
        statusChanged(d, oldStatus, r.user);
        return Json.obj("message", "Delivery updated.", "delivery", d.toJson());
    }

    // --- lists ---

    /** Query: delivery_date, status (comma list of ints), driver_id (an id or "none"), address (text). */
    private Predicate<Store.Delivery> filters(Request r) {
        Predicate<Store.Delivery> p = d -> true;
        String date = r.query("delivery_date");
        if (date != null) {
            if (parseDate(date) == null) throw ApiError.invalid("delivery_date", "The delivery date must be a date of the form yyyy-MM-dd.");
            p = p.and(d -> d.deliveryDate.equals(date));
        }
        if (r.query("status") != null) {
            Set<Integer> statuses = new HashSet<>();
            for (String s : Request.csv(r.query("status"))) {
                try {
                    statuses.add(Integer.parseInt(s));
                } catch (NumberFormatException e) {
                    throw ApiError.invalid("status", "The status filter must be a list of status numbers.");
                }
            }
            p = p.and(d -> statuses.contains(d.status));
        }
        String driver = r.query("driver_id");
        if (driver != null) {
            if (driver.equals("none")) {
                p = p.and(d -> d.driverId == null);
            } else {
                Integer id = parseInt(driver);
                if (id == null) throw ApiError.invalid("driver_id", "The driver filter must be a user id or \"none\".");
                p = p.and(d -> id.equals(d.driverId));
            }
        }
        String text = r.query("address");
        if (text != null) {
            String needle = text.toLowerCase();
            p = p.and(d -> d.address != null && d.address.formatted.toLowerCase().contains(needle));
        }
        return p;
    }

    /** The caller's deliveries: created by or assigned to them. */
    private List<Store.Delivery> own(Request r) {
        Predicate<Store.Delivery> mine = d -> d.creatorId == r.user.id || (d.driverId != null && d.driverId == r.user.id);
        return sorted(store.deliveries.values().stream().filter(mine.and(filters(r))).toList());
    }

    private static List<Store.Delivery> sorted(List<Store.Delivery> list) {
        List<Store.Delivery> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparing((Store.Delivery d) -> d.deliveryDate)
                .thenComparing(d -> d.timeWindowFrom == null ? Long.MAX_VALUE : d.timeWindowFrom)
                .thenComparing(d -> d.id));
        return copy;
    }

    private static JsonObject deliveriesPage(List<Store.Delivery> list) {
        return Json.obj("deliveries", Json.page(Json.array(list, Store.Delivery::toJson)));
    }

    private Object list(Request r) {
        return deliveriesPage(own(r));
    }

    private Object organizationList(Request r) {
        Store.Organization org = store.memberOrganization(r.user, r.param("organization"));
        Predicate<Store.Delivery> inOrg = d -> org.code.equals(d.organization);
        return deliveriesPage(sorted(store.deliveries.values().stream().filter(inOrg.and(filters(r))).toList()));
    }

    // --- bulk actions (the admin list selects drop-offs; a pair's pickup follows its drop-off) ---

    /** {"ids": [..]}: every id must be a delivery the caller can see. Returns them with their pair partners. */
    private List<Store.Delivery> bulkTargets(Request r, ApiError.Fields errors) {
        JsonElement ids = r.json().get("ids");
        Set<Store.Delivery> targets = new LinkedHashSet<>();
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
            errors.add("ids", "Select at least one delivery.");
            return List.of();
        }
        for (JsonElement e : ids.getAsJsonArray()) {
            Store.Delivery d = null;
            try {
                d = store.deliveries.get(e.getAsInt());
            } catch (RuntimeException ignored) {
            }
            if (d == null || !store.canSee(r.user, d)) {
                errors.add("ids", "Delivery " + e + " not found.");
                continue;
            }
            targets.add(d);
            Store.Delivery partner = store.partner(d);
            if (partner != null) targets.add(partner);
        }
        return new ArrayList<>(targets);
    }

    /** PATCH {"ids": [..], "status": int}. */
    private Object bulkStatus(Request r) {
        ApiError.Fields errors = new ApiError.Fields();
        List<Store.Delivery> targets = bulkTargets(r, errors);
        Long status = Json.integer(r.json(), "status");
        if (status == null || status <= Store.UNDEFINED || status >= Store.STATUS_NAMES.length) errors.add("status", "The selected status is invalid.");
        errors.check();
        for (Store.Delivery d : targets) {
            int old = d.status;
            d.status = status.intValue();
            store.touch(d);
            statusChanged(d, old, r.user);
        }
        return Json.obj("message", targets.size() + " deliveries updated.", "count", targets.size());
    }

    /** POST {"ids": [..], "delivery_date": "yyyy-MM-dd"}; time windows move by the same number of days. */
    private Object reschedule(Request r) {
        ApiError.Fields errors = new ApiError.Fields();
        List<Store.Delivery> targets = bulkTargets(r, errors);
        String date = Json.string(r.json(), "delivery_date");
        LocalDate to = date == null ? null : parseDate(date);
        if (to == null) errors.add("delivery_date", "The delivery date must be a date of the form yyyy-MM-dd.");
        errors.check();
        for (Store.Delivery d : targets) {
            long days = ChronoUnit.DAYS.between(LocalDate.parse(d.deliveryDate), to);
            d.deliveryDate = date;
            d.timeWindowFrom = shiftDays(d.timeWindowFrom, days, r);
            d.timeWindowTo = shiftDays(d.timeWindowTo, days, r);
            store.touch(d);
        }
        return Json.obj("message", targets.size() + " deliveries rescheduled to " + date + ".", "count", targets.size());
    }

    private static Long shiftDays(Long epochSeconds, long days, Request r) {
        if (epochSeconds == null) return null;
        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), r.zone).plusDays(days).toEpochSecond();
    }

    // --- the change feed ---

    /** A new start token reaches back to the beginning, so a fresh device receives all of its deliveries once. */
    private Object startPageToken(Request r) {
        return Json.obj("startPageToken", "0");
    }

    /**
     * The caller's deliveries changed after position {token}, oldest change first, a page at a time.
     * Pages in between carry nextPageToken; the last page carries newStartPageToken.
     */
    private Object changes(Request r) {
        Long from = null;
        try {
            from = Long.parseLong(r.param("token"));
        } catch (NumberFormatException ignored) {
        }
        if (from == null || from < 0 || from > store.changeCounter) {
            throw new ApiError(400, "The page token is not valid.", new ApiError.Fields().add("token", "Unknown page token.").errors);
        }
        long after = from;
        List<Store.Delivery> changed = new ArrayList<>(store.deliveries.values().stream()
                .filter(d -> d.changeSeq > after && (d.watchers.contains(r.user.id) || store.canSee(r.user, d)))
                .sorted(Comparator.comparingLong(d -> d.changeSeq)).toList());
        boolean more = changed.size() > CHANGES_PAGE_SIZE;
        List<Store.Delivery> page = more ? changed.subList(0, CHANGES_PAGE_SIZE) : changed;
        JsonObject answer = Json.obj("changes", Json.page(Json.array(page, Store.Delivery::toJson)));
        if (more) answer.addProperty("nextPageToken", String.valueOf(page.get(page.size() - 1).changeSeq));
        else answer.addProperty("newStartPageToken", String.valueOf(store.changeCounter));
        return answer;
    }

    // --- pickup/drop-off pairs ---

    /**
     * {"pickup": DeliveryRequest, "dropoff": DeliveryRequest, "driver_id", "organization"}: the
     * pair's driver and organization apply to both legs. Leg errors come back as "pickup.address" etc.
     */
    private Draft[] parsePair(Request r, Store.Pair existing, ApiError.Fields errors) {
        JsonObject body = r.json();
        Store.Delivery oldPickup = existing == null ? null : store.deliveries.get(existing.pickupId);
        Store.Delivery oldDropoff = existing == null ? null : store.deliveries.get(existing.dropoffId);
        ApiError.Fields pickupErrors = new ApiError.Fields(), dropoffErrors = new ApiError.Fields();
        Draft pickup = parse(legBody(body, "pickup"), r.user, oldPickup, pickupErrors);
        Draft dropoff = parse(legBody(body, "dropoff"), r.user, oldDropoff, dropoffErrors);
        errors.addAll("pickup.", pickupErrors);
        errors.addAll("dropoff.", dropoffErrors);
        if (body.has("driver_id") || body.has("organization")) {
            Draft pair = new Draft();
            readAssignment(body, r.user, oldDropoff, pair, errors);
            for (Draft leg : new Draft[]{pickup, dropoff}) {
                leg.driverId = pair.driverId;
                leg.organization = pair.organization;
            }
        }
        return new Draft[]{pickup, dropoff};
    }

    private static JsonObject legBody(JsonObject body, String key) {
        JsonObject leg = Json.object(body, key);
        return leg == null ? new JsonObject() : leg;
    }

    private JsonObject pairJson(Store.Pair pair) {
        return Json.obj("delivery", Json.obj("id", pair.id,
                "pickup", store.deliveries.get(pair.pickupId).toJson(),
                "dropoff", store.deliveries.get(pair.dropoffId).toJson()));
    }

    private Store.Pair visiblePair(Request r) {
        Store.Pair pair = store.pairs.get(r.intParam("delivery_id"));
        if (pair == null || !store.canSee(r.user, store.deliveries.get(pair.dropoffId))) {
            throw ApiError.notFound("Pickup and delivery " + r.param("delivery_id") + " not found.");
        }
        return pair;
    }

    private Object createPair(Request r) {
        ApiError.Fields errors = new ApiError.Fields();
        Draft[] legs = parsePair(r, null, errors);
        if (legs[1].date != null && errors.isEmpty()) checkPlan(r.user, legs[1].date, errors);
        errors.check();
        Store.Pair pair = new Store.Pair();
        pair.id = store.nextPairId++;
        Store.Delivery pickup = newDelivery(r.user, true), dropoff = newDelivery(r.user, false);
        apply(legs[0], pickup);
        apply(legs[1], dropoff);
        pickup.pickupDropoffId = dropoff.pickupDropoffId = pair.id;
        pair.pickupId = pickup.id;
        pair.dropoffId = dropoff.id;
        store.pairs.put(pair.id, pair);
        for (Store.Delivery d : new Store.Delivery[]{pickup, dropoff}) {
            store.deliveries.put(d.id, d);
            store.touch(d);
            store.addTimeline(d, "status", r.user, "Delivery created (" + Store.STATUS_NAMES[d.status] + ").", null);
        }
        JsonObject answer = pairJson(pair);
        answer.addProperty("message", "Pickup and delivery created.");
        return answer;
    }

    private Object getPair(Request r) {
        return pairJson(visiblePair(r));
    }

    private Object updatePair(Request r) {
        Store.Pair pair = visiblePair(r);
        ApiError.Fields errors = new ApiError.Fields();
        Draft[] legs = parsePair(r, pair, errors);
        errors.check();
        Store.Delivery[] deliveries = {store.deliveries.get(pair.pickupId), store.deliveries.get(pair.dropoffId)};
        for (int i = 0; i < 2; i++) {
            int old = deliveries[i].status;
            apply(legs[i], deliveries[i]);
            store.touch(deliveries[i]);
            statusChanged(deliveries[i], old, r.user);
        }
        JsonObject answer = pairJson(pair);
        answer.addProperty("message", "Pickup and delivery updated.");
        return answer;
    }

    // --- calendar heat map ---

    /**
     * Query organization=<code> (the organization's deliveries; empty when the screen has no
     * organization) or user=<id> (deliveries driven by,
     * or created and not yet assigned by, that user; the caller or a fellow member). Drop-offs that
     * are not canceled are counted per date; max_value is the highest count.
     */
    private Object calendar(Request r) {
        Predicate<Store.Delivery> selected;
        String code = r.query("organization");
        if (code != null && !code.isEmpty()) {
            Store.Organization org = store.memberOrganization(r.user, code);
            selected = d -> org.code.equals(d.organization);
        } else {
            Integer id = r.query("user") == null ? Integer.valueOf(r.user.id) : parseInt(r.query("user"));
            Store.User subject = id == null ? null : store.users.get(id);
            if (subject == null) throw ApiError.invalid("user", "The selected user is invalid.");
            if (subject.id != r.user.id && store.organizationsOf(r.user).stream().noneMatch(o -> o.isMember(subject))) {
                throw ApiError.forbidden("You cannot see the calendar of " + subject.name + ".");
            }
            selected = d -> (d.driverId != null && d.driverId == subject.id) || (d.driverId == null && d.creatorId == subject.id);
        }
        TreeMap<String, Integer> perDate = new TreeMap<>();
        store.deliveries.values().stream()
                .filter(d -> !d.isPickup && d.status != Store.CANCELED)
                .filter(selected)
                .forEach(d -> perDate.merge(d.deliveryDate, 1, Integer::sum));
        int max = perDate.values().stream().mapToInt(Integer::intValue).max().orElse(0);
        JsonObject values = new JsonObject();
        perDate.forEach(values::addProperty);
        return Json.obj("heat_map", Json.obj("max_value", max, "date_values", values));
    }

    // --- small parsers ---

    static LocalDate parseDate(String s) {
        try {
            return s.length() == 10 ? LocalDate.parse(s) : null;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static Integer parseInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    private static String trimmed(String s) {
        return s == null || s.isBlank() ? null : s.trim();
    }
}
