package com.renredor.deliveries;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.networking.responses.LoginResponse;

import org.joda.time.LocalDate;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.DeliveriesServer;

/**
 * Runs the server replacement where the app's api_endpoint points, for one test, and helps tests
 * wait for the app's network callbacks.
 */
public class ServerRule extends ExternalResource {

    public DeliveriesServer server;

    @Override
    public void before() {
        server = new DeliveriesServer(DeliveriesServer.DEFAULT_PORT);
        server.start();
    }

    @Override
    public void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most 30 seconds of real time (slow machines). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs the account in on the server and stores the login as the app does. */
    public LoginResponse signIn(String email) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "login/google").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"token\":\"idtoken:" + email + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        LoginResponse login = new Gson().fromJson(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), LoginResponse.class);
        Context app = RuntimeEnvironment.getApplication();
        new UserContext(app).saveLogin(login);
        return login;
    }

    /** Calls the server as the holder of the API token, for a test's setup and checks; the JSON answer. */
    public JsonObject call(String token, String method, String path) throws Exception {
        return call(token, method, path, null);
    }

    /** The same, with a JSON body (any method, PATCH included). */
    public JsonObject call(String token, String method, String path, String body) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(server.baseUrl() + path)
                .header("Authorization", "Bearer " + token)
                .method(method, body == null && !okhttp3.internal.http.HttpMethod.requiresRequestBody(method) ? null
                        : okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), body == null ? "" : body))
                .build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Creates a delivery as the signed-in account, which drives it, in the organization (or none); its id. */
    public int createDelivery(LoginResponse login, LocalDate date, Delivery.Status status, String address,
            double latitude, double longitude, String organization) throws Exception {
        JsonObject place = new JsonObject();
        place.addProperty("formatted_address", address);
        place.addProperty("latitude", latitude);
        place.addProperty("longitude", longitude);
        JsonObject body = new JsonObject();
        body.addProperty("delivery_date", date.toString("yyyy-MM-dd"));
        body.add("address", place);
        body.addProperty("status_id", status.ordinal());
        body.addProperty("driver_id", login.getProfile().getId());
        body.addProperty("organization", organization);
        return call(login.getToken(), "POST", "deliveries", body.toString()).getAsJsonObject("delivery").get("id").getAsInt();
    }
}
