// Part of the stand-in for the app's REST server (used by tests and by the README's start command).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-memory replacement of the app's REST server, on the JDK's HttpServer, bound to the loopback
 * address. Paths are served at the root: the app's endpoint is http://localhost:PORT/.
 * Every call except sign-in needs "Authorization: Bearer <token from login/google>".
 */
public final class DeliveriesServer {
    public static final int DEFAULT_PORT = 18765;

    /** The value an endpoint answers with when it is not JSON (uploaded images). */
    static final class Raw {
        final byte[] bytes;
        final String contentType;

        Raw(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    interface Handler {
        /** Returns a JsonElement or a Raw; throws ApiError for error answers. */
        Object handle(Request request);
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        /** Fills request.params from "{name}" segments when the path matches. */
        boolean matches(String[] segments, Request request) {
            if (segments.length != pattern.length) return false;
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].startsWith("{") && !pattern[i].equals(segments[i])) return false;
            }
            request.params.clear();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].startsWith("{")) request.params.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
            }
            return true;
        }
    }

    private final int port;
    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    public DeliveriesServer(int port) {
        this.port = port;
        List<Geo.Place> places = Geo.loadPlaces();
        new AccountApi(store).register(this);
        new DeliveriesApi(store).register(this);
        new RoutingApi(store, places).register(this);
        new OrganizationsApi(store).register(this);
        new TimelineApi(store).register(this);
    }

    /** Declares an endpoint; earlier declarations win when two patterns match. */
    void route(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
    }

    public synchronized void start() {
        if (http != null) return;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on port " + port, e);
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "deliveries-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        executor.shutdownNow();
        http = null;
        executor = null;
    }

    public String baseUrl() {
        return "http://localhost:" + port + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        try {
            Request request = new Request(exchange, baseUrl());
            result = dispatch(request, exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (ApiError e) {
            status = e.status;
            result = e.toJson();
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            result = new ApiError(500, "Server error: " + e, null).toJson();
        }
        byte[] bytes;
        String contentType;
        if (result instanceof Raw) {
            bytes = ((Raw) result).bytes;
            contentType = ((Raw) result).contentType;
        } else {
            JsonElement json = result == null ? new JsonObject() : (JsonElement) result;
            bytes = Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(Request request, String authorization) {
        String[] segments = request.segments();
        boolean pathKnown = false;
        for (Route route : routes) {
            if (!route.matches(segments, request)) continue;
            pathKnown = true;
            if (!route.method.equals(request.method)) continue;
            synchronized (store) {
                if (route.auth) request.user = authenticate(authorization);
                return route.handler.handle(request);
            }
        }
        if (pathKnown) throw new ApiError(405, "Method " + request.method + " is not allowed here.", null);
        throw ApiError.notFound("No endpoint " + request.method + " /" + request.path + ".");
    }

    private Store.User authenticate(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) throw ApiError.unauthorized();
        Store.User user = store.apiTokens.get(authorization.substring(7).trim());
        if (user == null) throw ApiError.unauthorized();
        return user;
    }
}
