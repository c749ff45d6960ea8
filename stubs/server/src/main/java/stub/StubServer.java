// Stand-in for the taxi company's passenger API server, which can't be had: GraphQL over HTTP at
// POST/GET /passenger_api and ActionCable at /cable, on 127.0.0.1 only, plus control endpoints
// under /stub/ that play the parts of the SMS gateway and the drivers, and a PUT/GET /uploads/{id}
// store for presigned screenshot uploads.
//   java -Dstub.port=0 -cp ... stub.StubServer     (0 = any free port; the bound port is printed)
// Control endpoints:
//   GET  /stub/login-code?phone=P                    -> {"phone","code"} (the code the SMS would carry)
//   POST /stub/orders/{id}/advance?to=S              S = assigned|pickup|ride|finished|payment_failed|paid
//                                                     or a trip status name; -> the order, also pushed
//   POST /stub/orders/{id}/messages?content=T         a chat message from the driver, pushed
//   POST /stub/candidates?latitude=&longitude=&bearing=   a free car (candidates; "assigned" takes the nearest)
//   GET/POST /stub/card-setup/{id}                    the card setup page (cardSetupPage): its form, sent, redirects
//                                                     to the page with ?redirect_status=succeeded|failed
// Under /stripe/<host>/<path>: the Stripe stand-in (StripeStandIn), where the tests point the Stripe SDK.
package stub;

import com.google.gson.*;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.*;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.Fields;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;

public final class StubServer {
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping()
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    final Backend backend = new Backend();
    final Cable cable = new Cable(backend, gson);
    final StripeStandIn stripe = new StripeStandIn();
    final Server jetty;

    private StubServer(int port) throws Exception {
        jetty = new Server(new InetSocketAddress("127.0.0.1", port));
        var context = new ContextHandler("/");
        var ws = WebSocketUpgradeHandler.from(jetty, context, c -> c.addMapping("/cable", (rq, rs, cb) -> cable.open(rq)));
        ws.setHandler(new Handler.Abstract() {
            @Override public boolean handle(Request rq, Response rs, Callback cb) throws Exception {
                serve(rq, rs, cb);
                return true;
            }
        });
        context.setHandler(ws);
        jetty.setHandler(context);
        backend.listener = cable::push;
        backend.paid = stripe::paid;
        jetty.start();
        backend.host = "127.0.0.1:" + port();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws Exception { return new StubServer(port); }

    public int port() { return ((ServerConnector) jetty.getConnectors()[0]).getLocalPort(); }

    /** The support requests received (attributes, id, userId), oldest first. */
    public List<Map<String, Object>> supportMessages() { synchronized (backend) { return new ArrayList<>(backend.support); } }

    /** The GraphQL operations received (operation, variables, errors), oldest first. */
    public List<Map<String, Object>> received() { synchronized (backend) { return new ArrayList<>(backend.received); } }

    /** Whether the settings recommend an upgrade of the app. */
    public void recommendUpgrade(boolean recommended) { synchronized (backend) { backend.upgradeRecommended = recommended; } }

    /** The code the SMS would have carried for the last LoginPhone of this phone, or null. */
    public String loginCode(String phone) { return backend.loginCodeFor(phone); }

    /** Moves an order as its driver would (see the control endpoint) and pushes it; returns the order. */
    public Map<String, Object> advanceOrder(String id, String status) { return backend.advance(id, status); }

    /** A chat message from the order's driver, pushed to the app. */
    public Map<String, Object> driverMessage(String orderId, String content) { return backend.driverMessage(orderId, content); }

    /** A free car at a place, shown by candidates. */
    public Map<String, Object> addCandidate(double lat, double lng, double bearing) { return backend.addCandidate(lat, lng, bearing); }

    /** The rating and the feedback message an order received (null when none). */
    public Map<String, Object> rating(String orderId) {
        synchronized (backend) {
            var o = backend.orders.get(orderId);
            return Backend.map("rating", o.rating, "feedback", o.feedback);
        }
    }

    /** Lets the Stripe stand-in confirm card setups and payments (a test's own call; by default it answers "not confirmed"). */
    public void stripeConfirms(boolean confirms) { synchronized (stripe) { stripe.confirms = confirms; } }

    /** Lets the card setup answer with the stand-in's own setup page (a test's or the start command's call; by default it answers with Stripe's key). */
    public void cardSetupPage(boolean page) { synchronized (backend) { backend.setupPage = page; } }

    /** A user's cards as the server holds them (id, brand, suffix, validity), and which one the user pays with (null: none). */
    public Map<String, Object> paymentOf(String phone) { return backend.paymentOf(phone); }

    public void stop() throws Exception {
        cable.stop();
        jetty.stop();
    }

    public static void main(String[] args) throws Exception {
        var server = start(Integer.getInteger("stub.port", 0));
        System.out.println("stub-server listening on 127.0.0.1:" + server.port());
        server.jetty.join();
    }

    @SuppressWarnings("unchecked")
    void serve(Request rq, Response rs, Callback cb) throws Exception {
        String path = rq.getHttpURI().getPath(), method = rq.getMethod();
        Fields q = Request.extractQueryParameters(rq);
        String[] parts = path.split("/");
        try {
            if (path.equals("/passenger_api")) {
                long start = System.nanoTime();
                Map<String, Object> body;
                if (method.equals("GET")) { // Apollo's GET form: each member a query parameter (JSON for objects)
                    body = new HashMap<>();
                    body.put("query", q.getValue("query"));
                    body.put("operationName", q.getValue("operationName"));
                    for (var k : List.of("variables", "extensions"))
                        if (q.getValue(k) != null) body.put(k, gson.fromJson(q.getValue(k), Map.class));
                } else {
                    body = gson.fromJson(Content.Source.asString(rq, StandardCharsets.UTF_8), Map.class);
                }
                String auth = rq.getHeaders().get(HttpHeader.AUTHORIZATION);
                String token = auth == null ? null : auth.replaceFirst("(?i)^Bearer\\s+", "").trim();
                Map<String, Object> result;
                String sessionToken;
                synchronized (backend) {
                    result = backend.execute(body == null ? Map.of() : body, token);
                    sessionToken = backend.myToken;
                }
                if (sessionToken != null) {
                    rs.getHeaders().put("X-Token", sessionToken);
                    rs.getHeaders().put(HttpHeader.SET_COOKIE, "token=" + sessionToken + "; Path=/"); // lets /cable know the user
                }
                rs.getHeaders().put("X-Runtime", String.format(Locale.ROOT, "%.6f", (System.nanoTime() - start) / 1e9));
                reply(rs, cb, 200, result);
            } else if (path.equals("/stub/login-code") && method.equals("GET")) {
                String code = backend.loginCodeFor(q.getValue("phone"));
                if (code == null) reply(rs, cb, 404, Map.of("error", "no pending code for this phone"));
                else reply(rs, cb, 200, Map.of("phone", Backend.digits(q.getValue("phone")), "code", code));
            } else if (parts.length == 5 && path.startsWith("/stub/orders/") && method.equals("POST") && parts[4].equals("advance")) {
                reply(rs, cb, 200, backend.advance(parts[3], String.valueOf(q.getValue("to"))));
            } else if (parts.length == 5 && path.startsWith("/stub/orders/") && method.equals("POST") && parts[4].equals("messages")) {
                reply(rs, cb, 200, backend.driverMessage(parts[3], String.valueOf(q.getValue("content"))));
            } else if (path.equals("/stub/candidates") && method.equals("POST")) {
                reply(rs, cb, 200, backend.addCandidate(Double.parseDouble(q.getValue("latitude")),
                    Double.parseDouble(q.getValue("longitude")), Double.parseDouble(Objects.requireNonNullElse(q.getValue("bearing"), "0"))));
            } else if (parts.length == 4 && path.startsWith("/stub/card-setup/") && method.equals("GET")) {
                synchronized (backend) { if (!backend.setups.containsKey(parts[3])) throw new NoSuchElementException("no setup page " + parts[3]); }
                rs.setStatus(200);
                rs.getHeaders().put(HttpHeader.CONTENT_TYPE, "text/html; charset=utf-8");
                Content.Sink.write(rs, true, "<!DOCTYPE html><html><body><h1>Add a card</h1><form method=\"post\" action=\"" + path + "\">"
                    + "<p><label>Card number <input name=\"number\" inputmode=\"numeric\" autocomplete=\"cc-number\"></label></p>"
                    + "<p><label>Expiry (MM/YY) <input name=\"expiry\" autocomplete=\"cc-exp\"></label></p>"
                    + "<p><button type=\"submit\">Add the card</button></p></form></body></html>", cb);
            } else if (parts.length == 4 && path.startsWith("/stub/card-setup/") && method.equals("POST")) {
                var form = Request.getParameters(rq);
                String status = backend.cardSetup(parts[3], form.getValue("number"), form.getValue("expiry"));
                rs.setStatus(303);
                rs.getHeaders().put(HttpHeader.LOCATION, "http://" + backend.host + path + "?redirect_status=" + status);
                Content.Sink.write(rs, true, "", cb);
            } else if (path.startsWith("/stripe/")) {
                Map<String, String> params = new HashMap<>();
                for (var f : q) params.put(f.getName(), f.getValue());
                if (method.equals("POST")) for (var f : Request.getParameters(rq)) params.put(f.getName(), f.getValue());
                var answer = stripe.handle(method, path, params);
                reply(rs, cb, answer.getKey(), answer.getValue());
            } else if (parts.length == 3 && path.startsWith("/uploads/") && method.equals("PUT")) {
                ByteBuffer data = Content.Source.asByteBuffer(rq);
                var bytes = new byte[data.remaining()];
                data.get(bytes);
                boolean ok = backend.upload(parts[2], bytes);
                reply(rs, cb, ok ? 200 : 404, Map.of("id", parts[2], "size", bytes.length));
            } else if (parts.length == 3 && path.startsWith("/uploads/") && method.equals("GET")) {
                byte[] data;
                synchronized (backend) { data = backend.uploads.get(parts[2]); }
                if (data == null) { reply(rs, cb, 404, Map.of("error", "not found")); return; }
                rs.setStatus(200);
                rs.getHeaders().put(HttpHeader.CONTENT_TYPE, "application/octet-stream");
                rs.write(true, ByteBuffer.wrap(data), cb);
            } else {
                reply(rs, cb, 404, Map.of("error", "not found: " + method + " " + path));
            }
        } catch (NoSuchElementException | IllegalArgumentException | JsonParseException e) {
            reply(rs, cb, e instanceof NoSuchElementException ? 404 : 400, Map.of("error", String.valueOf(e.getMessage())));
        }
    }

    void reply(Response rs, Callback cb, int status, Object json) {
        rs.setStatus(status);
        rs.getHeaders().put(HttpHeader.CONTENT_TYPE, "application/json; charset=utf-8");
        Content.Sink.write(rs, true, gson.toJson(json), cb);
    }
}
