// Stand-in for the passenger API server's ActionCable endpoint (GET /cable, WebSocket), which can't
// be had: welcome, confirm_subscription for PassengerApiChannel, a ping every 3 s, and pushes of
// order and chat changes as {"identifier":..,"message":{"data":{"order"|"message":{..}}}}.
// A socket belongs to the user whose token comes with the upgrade request (Authorization header,
// `token` query parameter or `token` cookie). A socket without a valid token gets the changes of
// every user (a broadcast), since the app sends no credentials it could be matched by.
package stub;

import com.google.gson.Gson;
import java.util.*;
import java.util.concurrent.*;
import org.eclipse.jetty.http.HttpCookie;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;

public final class Cable { // public: Jetty calls the socket methods reflectively
    static final String CHANNEL = "PassengerApiChannel";
    final Gson gson;
    final Backend backend;
    final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        var t = new Thread(r, "cable-ping");
        t.setDaemon(true);
        return t;
    });

    Cable(Backend backend, Gson gson) {
        this.backend = backend;
        this.gson = gson;
        timer.scheduleAtFixedRate(this::ping, 3, 3, TimeUnit.SECONDS);
    }

    Socket open(Request rq) {
        String token = rq.getHeaders().get("Authorization");
        if (token != null) token = token.replaceFirst("(?i)^Bearer\\s+", "");
        if (token == null) token = Request.extractQueryParameters(rq).getValue("token");
        if (token == null) token = Request.getCookies(rq).stream().filter(c -> c.getName().equals("token"))
            .map(HttpCookie::getValue).findFirst().orElse(null);
        return new Socket(backend.userIdForToken(token));
    }

    /** Sends data (e.g. {"order":{..}}) to the sockets of userId and to the sockets with no user. */
    void push(String userId, Map<String, Object> data) {
        String key = data.keySet().iterator().next();
        for (var s : sockets)
            if (s.userId == null || s.userId.equals(userId))
                for (var id : s.identifiers)
                    if (s.wants(key)) s.send(Map.of("identifier", id, "message", Map.of("data", data)));
    }

    void ping() {
        long now = System.currentTimeMillis();
        for (var s : sockets) {
            s.send(Map.of("type", "ping", "message", now / 1000));
            if (!s.queries.isEmpty()) // the latency probe the app reads from data.ping (ms)
                for (var id : s.identifiers) s.send(Map.of("identifier", id, "message", Map.of("data", Map.of("ping", now))));
        }
    }

    void stop() {
        timer.shutdownNow();
        for (var s : sockets) if (s.session != null) s.session.close();
    }

    public final class Socket implements Session.Listener.AutoDemanding {
        final String userId;
        final Set<String> identifiers = ConcurrentHashMap.newKeySet();
        final List<String> queries = new CopyOnWriteArrayList<>(); // documents of the "execute" messages
        Session session;

        Socket(String userId) { this.userId = userId; }

        /** Pushes a kind of data once a remembered subscription document asks for it. */
        boolean wants(String key) {
            return queries.stream().anyMatch(q -> q.toLowerCase(Locale.ROOT).contains(key));
        }

        synchronized void send(Object frame) {
            if (session != null && session.isOpen()) session.sendText(gson.toJson(frame), Callback.NOOP);
        }

        @Override public void onWebSocketOpen(Session session) {
            this.session = session;
            sockets.add(this);
            send(Map.of("type", "welcome"));
        }

        @Override public void onWebSocketText(String text) {
            Map<?, ?> frame = gson.fromJson(text, Map.class);
            Object id = frame.get("identifier");
            if (!(id instanceof String identifier)) return;
            Map<?, ?> channel = gson.fromJson(identifier, Map.class);
            switch (String.valueOf(frame.get("command"))) {
                case "subscribe" -> {
                    boolean ok = CHANNEL.equals(channel.get("channel"));
                    if (ok) identifiers.add(identifier);
                    send(Map.of("identifier", identifier, "type", ok ? "confirm_subscription" : "reject_subscription"));
                }
                case "unsubscribe" -> identifiers.remove(identifier);
                case "message" -> {
                    Map<?, ?> data = frame.get("data") instanceof String d ? gson.fromJson(d, Map.class) : Map.of();
                    if ("execute".equals(data.get("action")) && data.get("query") != null) queries.add(data.get("query").toString());
                }
                default -> { }
            }
        }

        @Override public void onWebSocketClose(int status, String reason) { sockets.remove(this); }

        @Override public void onWebSocketError(Throwable cause) { sockets.remove(this); }
    }
}
