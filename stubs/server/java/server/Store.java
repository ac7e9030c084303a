// Part of the stand-in for the app's REST server (used by tests and by the README's start command).
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows, in memory. Callers hold the Store's lock (DeliveriesServer runs
 * each call under synchronized(store)), so nothing here is thread-safe on its own.
 */
final class Store {
    /** Wire values of contracts.Delivery.Status: the ordinal, as StatusConverter decodes it. */
    static final int UNDEFINED = 0, NEW = 1, IN_TRANSIT = 2, COMPLETED = 3, CANCELED = 4, LATE = 5, DELAYED = 6;
    static final String[] STATUS_NAMES = {"Undefined", "New", "In transit", "Completed", "Canceled", "Late", "Delayed"};

    static boolean isActive(int status) {
        return status == NEW || status == IN_TRANSIT || status == LATE || status == DELAYED;
    }

    static final class User {
        int id;
        String email;
        String name;
        final Set<String> pushTokens = new LinkedHashSet<>();
        final Map<String, String> preferences = new HashMap<>();

        JsonObject profile() {
            return Json.obj("id", id, "name", name, "email", email);
        }
    }

    static final class Address {
        int id;
        String formatted;
        double latitude, longitude;

        JsonObject toJson() {
            return Json.obj("id", id, "formatted_address", formatted, "latitude", latitude, "longitude", longitude);
        }
    }

    static final class Delivery {
        int id;
        int creatorId;
        Integer driverId;
        String code;
        String deliveryDate;
        Address address;
        int status = NEW;
        JsonObject client;          // {"name", "phone", "comment"}
        Long timeWindowFrom, timeWindowTo;   // epoch seconds
        boolean isPickup;
        Integer pickupDropoffId;
        String organization;        // organization code
        long createdAt, updatedAt;  // epoch seconds
        long changeSeq;             // position in the change feed
        /** Users who have had a stake in it (creator, drivers, organization members); they get its changes. */
        final Set<Integer> watchers = new HashSet<>();

        JsonObject toJson() {
            return Json.obj(
                    "id", id, "creator_id", creatorId, "driver_id", driverId, "code", code,
                    "delivery_date", deliveryDate,
                    "status_id", status, "status_str", STATUS_NAMES[status],
                    "address", address == null ? null : address.toJson(),
                    "client", client == null ? null : client.deepCopy(),
                    "time_window_from", timeWindowFrom, "time_window_to", timeWindowTo,
                    "is_pickup", isPickup, "pickup_dropoff_id", pickupDropoffId,
                    "organization", organization,
                    "created_at", createdAt, "updated_at", updatedAt);
        }
    }

    static final class Pair {
        int id;
        int pickupId, dropoffId;
    }

    static final class Organization {
        String code;
        String name;
        String description;
        int ownerId;
        /** Member id to roles ("owner", "dispatcher", "driver"), in joining order. */
        final Map<Integer, Set<String>> members = new LinkedHashMap<>();

        boolean isMember(User u) { return members.containsKey(u.id); }

        boolean canManage(User u) {
            Set<String> roles = members.get(u.id);
            return roles != null && (roles.contains("owner") || roles.contains("dispatcher"));
        }
    }

    static final class Invite {
        int id;
        String organization;
        String email;
        int invitedBy;
    }

    static final class Media {
        String name;    // file name in the media URL
        byte[] bytes;
        String mime, hash, hashType;
    }

    static final class TimelineEntry {
        long id;
        int deliveryId;
        String kind;    // "comment", "media", "status"
        int authorId;
        String content;
        long timestamp; // epoch seconds
        Media image;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> usersByEmail = new HashMap<>();
    final Map<String, User> apiTokens = new HashMap<>();
    final Map<String, Address> addresses = new HashMap<>();
    final Map<Integer, Delivery> deliveries = new LinkedHashMap<>();
    final Map<Integer, Pair> pairs = new LinkedHashMap<>();
    final Map<String, Organization> organizations = new LinkedHashMap<>();
    final Map<Integer, Invite> invites = new LinkedHashMap<>();
    final Map<Long, TimelineEntry> timeline = new LinkedHashMap<>();
    final Map<String, Integer> uploadTokens = new HashMap<>();     // one-off image upload token -> user id
    final Map<String, Media> media = new HashMap<>();

    int nextUserId = 1, nextDeliveryId = 1, nextPairId = 1, nextInviteId = 1, nextAddressId = 1;
    long nextTimelineId = 1;
    /** The change feed's clock: bumped by every change to a delivery. */
    long changeCounter = 0;

    private final SecureRandom random = new SecureRandom();

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // --- users and tokens ---

    /** The account for an e-mail, created on first sign-in, and a fresh API token for it. */
    String signIn(String email) {
        String key = email.toLowerCase(Locale.ROOT);
        User user = usersByEmail.get(key);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.email = key;
            user.name = nameFromEmail(key);
            users.put(user.id, user);
            usersByEmail.put(key, user);
        }
        String token = randomToken(20);
        apiTokens.put(token, user);
        return token;
    }

    /** "anna.de-vries@x" gives "Anna De Vries". */
    static String nameFromEmail(String email) {
        String local = email.substring(0, email.indexOf('@'));
        StringBuilder name = new StringBuilder();
        for (String part : local.split("[._+\\-]+")) {
            String word = part.replaceAll("[0-9]+", "");
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.length() > 0 ? name.toString() : local;
    }

    // --- deliveries ---

    /** The address record for a place; the same text and point always get the same id. */
    Address address(String formatted, double latitude, double longitude) {
        String key = formatted + "|" + latitude + "|" + longitude;
        return addresses.computeIfAbsent(key, k -> {
            Address a = new Address();
            a.id = nextAddressId++;
            a.formatted = formatted;
            a.latitude = latitude;
            a.longitude = longitude;
            return a;
        });
    }

    boolean canSee(User user, Delivery d) {
        if (d.creatorId == user.id || (d.driverId != null && d.driverId == user.id)) return true;
        Organization org = d.organization == null ? null : organizations.get(d.organization);
        return org != null && org.isMember(user);
    }

    Delivery visibleDelivery(User user, int id) {
        Delivery d = deliveries.get(id);
        if (d == null || !canSee(user, d)) throw ApiError.notFound("Delivery " + id + " not found.");
        return d;
    }

    /** Records a change: stamps the time and the change-feed position and notes who must hear of it. */
    void touch(Delivery d) {
        d.updatedAt = now();
        d.changeSeq = ++changeCounter;
        d.watchers.add(d.creatorId);
        if (d.driverId != null) d.watchers.add(d.driverId);
        Organization org = d.organization == null ? null : organizations.get(d.organization);
        if (org != null) d.watchers.addAll(org.members.keySet());
    }

    /** The other leg of a pickup/drop-off pair, or null. */
    Delivery partner(Delivery d) {
        Pair pair = d.pickupDropoffId == null ? null : pairs.get(d.pickupDropoffId);
        if (pair == null) return null;
        return deliveries.get(d.id == pair.pickupId ? pair.dropoffId : pair.pickupId);
    }

    TimelineEntry addTimeline(Delivery d, String kind, User author, String content, Media image) {
        TimelineEntry e = new TimelineEntry();
        e.id = nextTimelineId++;
        e.deliveryId = d.id;
        e.kind = kind;
        e.authorId = author.id;
        e.content = content;
        e.timestamp = now();
        e.image = image;
        timeline.put(e.id, e);
        return e;
    }

    // --- organizations ---

    List<Organization> organizationsOf(User user) {
        List<Organization> list = new ArrayList<>();
        for (Organization o : organizations.values()) if (o.isMember(user)) list.add(o);
        return list;
    }

    Organization organization(String code) {
        Organization org = code == null ? null : organizations.get(code);
        if (org == null) throw ApiError.notFound("Organization " + code + " not found.");
        return org;
    }

    Organization memberOrganization(User user, String code) {
        Organization org = organization(code);
        if (!org.isMember(user)) throw ApiError.forbidden("You are not a member of " + org.name + ".");
        return org;
    }
}
