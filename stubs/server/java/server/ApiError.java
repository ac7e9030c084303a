// Part of the stand-in for the app's REST server (used by tests and by the README's start command).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

/**
 * An error answer. It is written as {"message", "code", "errors": {field: [messages]}}, the shape
 * the app's BaseResponse reads.
 */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int status;
    final Map<String, List<String>> errors;

    ApiError(int status, String message, Map<String, List<String>> errors) {
        super(message);
        this.status = status;
        this.errors = errors == null ? new LinkedHashMap<>() : errors;
    }

    static ApiError badRequest(String message) { return new ApiError(400, message, null); }
    static ApiError unauthorized() { return new ApiError(401, "Unauthenticated.", null); }
    static ApiError forbidden(String message) { return new ApiError(403, message, null); }
    static ApiError notFound(String message) { return new ApiError(404, message, null); }

    /** 422 with a single field error. */
    static ApiError invalid(String field, String message) {
        return new Fields().add(field, message).error();
    }

    JsonObject toJson() {
        JsonObject body = new JsonObject();
        body.addProperty("message", getMessage());
        body.addProperty("code", status);
        JsonObject fields = new JsonObject();
        errors.forEach((field, messages) -> {
            JsonArray array = new JsonArray();
            messages.forEach(array::add);
            fields.add(field, array);
        });
        body.add("errors", fields);
        return body;
    }

    /** Collects validation messages per field; {@link #check()} throws a 422 if there are any. */
    static final class Fields {
        final Map<String, List<String>> errors = new LinkedHashMap<>();

        Fields add(String field, String message) {
            errors.computeIfAbsent(field, k -> new ArrayList<>()).add(message);
            return this;
        }

        /** Copies another set of errors under a prefix, e.g. "pickup." + "address". */
        void addAll(String prefix, Fields other) {
            other.errors.forEach((field, messages) -> messages.forEach(m -> add(prefix + field, m)));
        }

        boolean isEmpty() { return errors.isEmpty(); }

        ApiError error() {
            return new ApiError(422, "The given data was invalid.", errors);
        }

        void check() {
            if (!errors.isEmpty()) throw error();
        }
    }
}
