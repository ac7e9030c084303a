// Part of the stand-in for the app's REST server (used by tests and by the README's start command).
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A delivery's timeline: comments, status events and uploaded photos (served back under media/). */
final class TimelineApi {
    static final int COMMENT_MAX_LENGTH = 500;

    private final Store store;

    TimelineApi(Store store) {
        this.store = store;
    }

    void register(DeliveriesServer server) {
        server.route("GET", "timeline", true, this::list);
        server.route("POST", "timeline/comment", true, this::comment);
        server.route("GET", "timeline/image_upload_token", true, this::uploadToken);
        server.route("POST", "timeline/image/{token}", true, this::uploadImage);
        server.route("DELETE", "timeline/{id}", true, this::delete);
        // Image viewers fetch these without the app's headers, so they are public (unguessable names).
        server.route("GET", "media/{name}", false, this::media);
    }

    private JsonObject itemJson(Request r, Store.TimelineEntry e) {
        Store.User author = store.users.get(e.authorId);
        JsonObject image = e.image == null ? null : Json.obj("hash", e.image.hash, "hash_type", e.image.hashType,
                "mime", e.image.mime, "url", r.baseUrl + "media/" + e.image.name, "size", e.image.bytes.length);
        return Json.obj("id", e.id, "kind", e.kind, "name", author.name, "email", author.email,
                "content", e.content, "timestamp", e.timestamp, "image", image);
    }

    private Store.Delivery delivery(Request r, String id) {
        Integer deliveryId = id == null ? null : DeliveriesApi.parseInt(id);
        if (deliveryId == null) throw ApiError.invalid("delivery_id", "The delivery id field is required.");
        return store.visibleDelivery(r.user, deliveryId);
    }

    /**
     * Query delivery_id. The entries of the delivery and of its pair partner, newest first, with
     * the comment box's label, hint and length limit.
     */
    private Object list(Request r) {
        Store.Delivery d = delivery(r, r.query("delivery_id"));
        Store.Delivery partner = store.partner(d);
        List<Store.TimelineEntry> entries = store.timeline.values().stream()
                .filter(e -> e.deliveryId == d.id || (partner != null && e.deliveryId == partner.id))
                .sorted(Comparator.comparingLong((Store.TimelineEntry e) -> e.timestamp).thenComparingLong(e -> e.id).reversed())
                .toList();
        return Json.obj("timeline", Json.page(Json.array(entries, e -> itemJson(r, e))),
                "comment_label", "Comment", "comment_hint", "Write a comment for this delivery",
                "comment_max_length", COMMENT_MAX_LENGTH);
    }

    /** Body {"delivery_id": "<id>", "comment": "<text>"}. */
    private Object comment(Request r) {
        String text = Json.string(r.json(), "comment");
        ApiError.Fields errors = new ApiError.Fields();
        if (text == null || text.isBlank()) errors.add("comment", "The comment field is required.");
        else if (text.length() > COMMENT_MAX_LENGTH) errors.add("comment", "The comment may not be greater than " + COMMENT_MAX_LENGTH + " characters.");
        if (Json.string(r.json(), "delivery_id") == null) errors.add("delivery_id", "The delivery id field is required.");
        errors.check();
        Store.Delivery d = delivery(r, Json.string(r.json(), "delivery_id"));
        Store.TimelineEntry entry = store.addTimeline(d, "comment", r.user, text.trim(), null);
        return Json.obj("message", "Comment added.", "id", entry.id);
    }

    /** Authors delete their own comments and photos; status events stay. */
    private Object delete(Request r) {
        Long id = null;
        try {
            id = Long.parseLong(r.param("id"));
        } catch (NumberFormatException ignored) {
        }
        Store.TimelineEntry e = id == null ? null : store.timeline.get(id);
        Store.Delivery d = e == null ? null : store.deliveries.get(e.deliveryId);
        if (e == null || !store.canSee(r.user, d)) throw ApiError.notFound("Timeline entry not found.");
        if (e.authorId != r.user.id || e.kind.equals("status")) throw ApiError.forbidden("You cannot delete this entry.");
        store.timeline.remove(e.id);
        if (e.image != null) store.media.remove(e.image.name);
        return Json.obj("message", "Deleted.");
    }

    /** {"token": "<one-off token for one image upload>"}. */
    private Object uploadToken(Request r) {
        String token = store.randomToken(16);
        store.uploadTokens.put(token, r.user.id);
        return Json.obj("token", token);
    }

    /**
     * Multipart: "image" (the file), "delivery_id", "hash" (hex digest of the file), "hash_type"
     * ("md5"). The token is used up. The photo becomes a "media" entry of the delivery.
     */
    private Object uploadImage(Request r) {
        Integer owner = store.uploadTokens.get(r.param("token"));
        if (owner == null || owner != r.user.id) throw ApiError.forbidden("The upload token is not valid.");
        Map<String, Part> parts = parseMultipart(r);
        store.uploadTokens.remove(r.param("token"));

        ApiError.Fields errors = new ApiError.Fields();
        Part image = parts.get("image");
        String mime = image == null ? null : imageType(image);
        if (image == null || image.data.length == 0) errors.add("image", "The image field is required.");
        else if (mime == null) errors.add("image", "The file must be an image (JPEG, PNG, GIF or WebP).");
        String hash = parts.containsKey("hash") ? parts.get("hash").text().trim().toLowerCase(Locale.ROOT) : "";
        String hashType = parts.containsKey("hash_type") ? parts.get("hash_type").text().trim().toLowerCase(Locale.ROOT) : "md5";
        if (hash.isEmpty()) errors.add("hash", "The hash field is required.");
        if (!hashType.equals("md5") && !hashType.equals("sha1") && !hashType.equals("sha256")) errors.add("hash_type", "The hash type must be md5, sha1 or sha256.");
        if (!parts.containsKey("delivery_id")) errors.add("delivery_id", "The delivery id field is required.");
        errors.check();
        if (!hash.equals(digest(hashType, image.data))) throw ApiError.invalid("hash", "The image does not match its hash.");
        Store.Delivery d = delivery(r, parts.get("delivery_id").text().trim());

        Store.Media media = new Store.Media();
        media.name = store.randomToken(12) + "." + mime.substring("image/".length()).replace("jpeg", "jpg");
        media.bytes = image.data;
        media.mime = mime;
        media.hash = hash;
        media.hashType = hashType;
        store.media.put(media.name, media);
        store.addTimeline(d, "media", r.user, null, media);
        return Json.obj("message", "Image uploaded.", "url", r.baseUrl + "media/" + media.name);
    }

    private Object media(Request r) {
        Store.Media media = store.media.get(r.param("name"));
        if (media == null) throw ApiError.notFound("Image not found.");
        return new DeliveriesServer.Raw(media.bytes, media.mime);
    }

    // --- helpers ---

    /** The image type, recognised from the file's first bytes (the app declares only "image/*"); null if not an image. */
    private static String imageType(Part part) {
        byte[] b = part.data;
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        return null;
    }

    private static String digest(String type, byte[] data) {
        try {
            String algorithm = type.equals("md5") ? "MD5" : type.equals("sha1") ? "SHA-1" : "SHA-256";
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(data)) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Part {
        String filename, contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** A multipart/form-data body, by part name. */
    private static Map<String, Part> parseMultipart(Request r) {
        String type = r.contentType;
        int at = type.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (!type.toLowerCase(Locale.ROOT).startsWith("multipart/") || at < 0) throw ApiError.badRequest("Expected a multipart/form-data body.");
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            start += 2;                                                                            // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) break;
            Part part = new Part();
            String name = null;
            for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring("content-type:".length()).trim();
                }
            }
            part.data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2)); // CRLF before the delimiter
            if (name != null) parts.put(name, part);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
