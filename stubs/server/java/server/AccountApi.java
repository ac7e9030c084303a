// Part of the stand-in for the app's REST server (used by tests and by the README's start command).
package server;

import com.google.gson.JsonArray;

import java.util.List;
import java.util.regex.Pattern;

/** Sign-in, push tokens, server-side preferences, plans and purchases. */
final class AccountApi {
    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /** The Google Sign-In stand-in issues ID tokens of this form. */
    private static final String ID_TOKEN_PREFIX = "idtoken:";

    /** On the free plan a user may create this many deliveries per delivery date. */
    static final int FREE_DAILY_DELIVERIES = 30;
    /** On the free plan a user may own this many organizations. */
    static final int FREE_OWNED_ORGANIZATIONS = 1;

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(DeliveriesServer server) {
        server.route("POST", "login/google", false, this::googleLogin);
        server.route("POST", "push_token", true, this::storePushToken);
        server.route("DELETE", "push_token", true, this::destroyPushToken);
        server.route("GET", "preferences", true, this::preferences);
        server.route("PATCH", "preferences", true, this::savePreference);
        server.route("GET", "plans", true, this::plans);
        server.route("POST", "purchases/check", true, this::checkPurchase);
    }

    // --- sign-in ---

    /** {"token": "<Google ID token>"} -> {"token": "<API token>", "profile": {"id", "name", "email"}}. */
    private Object googleLogin(Request r) {
        String idToken = Json.string(r.json(), "token");
        if (idToken == null || idToken.isBlank()) throw ApiError.invalid("token", "The token field is required.");
        String email = idToken.startsWith(ID_TOKEN_PREFIX) ? idToken.substring(ID_TOKEN_PREFIX.length()).trim() : "";
        if (!EMAIL.matcher(email).matches()) throw ApiError.invalid("token", "The Google ID token is not valid.");
        String token = store.signIn(email);
        return Json.obj("token", token, "profile", store.apiTokens.get(token).profile());
    }

    // --- push tokens ---

    private Object storePushToken(Request r) {
        String token = Json.string(r.json(), "push_token");
        if (token == null || token.isBlank()) throw ApiError.invalid("push_token", "The push token field is required.");
        r.user.pushTokens.add(token);
        return Json.obj("message", "Push token stored.");
    }

    private Object destroyPushToken(Request r) {
        String token = r.query("push_token");
        if (token == null) throw ApiError.invalid("push_token", "The push token field is required.");
        boolean removed = r.user.pushTokens.remove(token);
        return Json.obj("message", removed ? "Push token removed." : "Push token was not registered.");
    }

    // --- preferences: rows the app shows as ListPreference ---

    private static final class Definition {
        final String key, title, dialogTitle, dialogMessage, defaultValue;
        final List<String> entries, entryValues;

        Definition(String key, String title, String dialogTitle, String dialogMessage,
                   List<String> entries, List<String> entryValues, String defaultValue) {
            this.key = key;
            this.title = title;
            this.dialogTitle = dialogTitle;
            this.dialogMessage = dialogMessage;
            this.entries = entries;
            this.entryValues = entryValues;
            this.defaultValue = defaultValue;
        }
    }

    private static final List<Definition> PREFERENCES = List.of(
            new Definition("daily_summary", "Daily summary e-mail", "Daily summary",
                    "When should we e-mail you the summary of the day's deliveries?",
                    List.of("Off", "In the morning", "In the evening"), List.of("off", "morning", "evening"), "off"),
            new Definition("status_notifications", "Status change notifications", "Notify me about",
                    "Which delivery status changes should be pushed to this account?",
                    List.of("All deliveries I can see", "Only my deliveries", "None"), List.of("all", "mine", "none"), "mine"),
            new Definition("week_start", "First day of the week", "First day of the week", null,
                    List.of("Monday", "Sunday"), List.of("monday", "sunday"), "monday"));

    /** A raw JSON array of {"type": "list", "key", "title", "dialogTitle", "dialogMessage", "entries", "entryValues", "value", "summary"}. */
    private Object preferences(Request r) {
        JsonArray rows = new JsonArray();
        for (Definition d : PREFERENCES) {
            rows.add(Json.obj("type", "list", "key", d.key, "title", d.title,
                    "dialogTitle", d.dialogTitle, "dialogMessage", d.dialogMessage,
                    "entries", Json.strings(d.entries), "entryValues", Json.strings(d.entryValues),
                    "value", r.user.preferences.getOrDefault(d.key, d.defaultValue)));
        }
        return rows;
    }

    /** {"key", "value"}: the value must be one of the row's entryValues. */
    private Object savePreference(Request r) {
        String key = Json.string(r.json(), "key"), value = Json.string(r.json(), "value");
        Definition definition = PREFERENCES.stream().filter(d -> d.key.equals(key)).findFirst().orElse(null);
        if (definition == null) throw ApiError.invalid("key", "Unknown preference: " + key + ".");
        if (!definition.entryValues.contains(value)) throw ApiError.invalid("value", "The selected value is invalid.");
        r.user.preferences.put(key, value);
        return Json.obj("message", "Saved.", "key", key, "value", value);
    }

    // --- plans and purchases ---

    /**
     * {"plans": [current plan first, then the others], "upgradable": bool}. No purchase is ever
     * verified here (see checkPurchase), so every account stays on the free plan.
     */
    private Object plans(Request r) {
        JsonArray plans = new JsonArray();
        plans.add(Json.obj("name", "Free", "sku", "free",
                "description", "Up to " + FREE_DAILY_DELIVERIES + " deliveries a day and one organization."));
        plans.add(Json.obj("name", "Pro (monthly)", "sku", "pro_monthly",
                "description", "Unlimited deliveries and organizations, billed monthly."));
        plans.add(Json.obj("name", "Pro (yearly)", "sku", "pro_yearly",
                "description", "Unlimited deliveries and organizations, billed yearly."));
        return Json.obj("plans", plans, "upgradable", true);
    }

    /** Query {"sku", "token", "json"}. The check always refuses: no purchase can be verified here. */
    private Object checkPurchase(Request r) {
        ApiError.Fields errors = new ApiError.Fields();
        for (String field : new String[]{"sku", "token", "json"}) {
            if (r.query(field) == null) errors.add(field, "The " + field + " field is required.");
        }
        errors.check();
        throw new ApiError(422, "The purchase could not be verified.",
                errors.add("token", "The purchase could not be verified.").errors);
    }
}
