// Stand-in for the taxi company's passenger API back end (logins, users, orders, payment cards,
// chat, settings), which can't be had. All state is in memory; every answer is computed from the
// request and that state. No SMS is sent, no driver exists unless a control call makes one, and
// nothing is ever charged (the payment side only records cards and answers "unpaid").
package stub;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.language.*;
import graphql.parser.Parser;
import graphql.schema.*;
import graphql.schema.idl.*;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

final class Backend {
    static final int CODE_LENGTH = 4;
    static final String STRIPE_KEY = "pk_test_stub";
    // runtime and clickInstall report the device (its attributes, the click it was installed from), also before a login.
    static final Set<String> PUBLIC = Set.of("loginPhone", "loginCode", "ping", "settings", "runtime", "clickInstall", "__typename", "__schema", "__type");
    static final List<String> MODES = List.of("taxi", "delivery", "shopping");
    static final List<String> RUNNING = List.of("draft", "active", "pickup", "ride");
    static final List<String> TRIP = List.of("draft", "active", "pickup", "ride", "finished", "cancelled", "aborted", "expired");
    // The service catalogue: id, name, fare factor, fixed fare.
    static final Object[][] SERVICES = {{"standard", "Standard", 1.0, true}, {"comfort", "Comfort", 1.4, false}};
    static final String[][] EXTRAS = {{"child_seat", "Child seat"}, {"pet", "Pet"}, {"luggage", "Large luggage"}};
    static final double LAT = 48.1486, LNG = 17.1077; // city centre of the stand-in company
    static final String CITY = "Bratislava";
    // A small gazetteer for place search and reverse geocoding: name, latitude, longitude.
    static final Object[][] PLACES = {{"Main Station", 48.1583, 17.1066}, {"Airport", 48.1702, 17.2127},
        {"City Hall", 48.1437, 17.1089}, {"Central Market", 48.1474, 17.1131}, {"Bus Station", 48.1462, 17.1278},
        {"University", 48.1512, 17.0713}};

    static final class User {
        String id, phone, name, email, cardId, clickId, referralCode;
        Map<String, Object> runtime;
    }
    static final class Order {
        String id, userId, status = "draft", mode, note, serviceId = "standard", cardId, version, paymentError,
            clientSecret, paymentMethodId, feedback;
        Map<String, Object> pickup, dropoff, driver, vehicle;
        List<String> extras = new ArrayList<>();
        Integer passengerCount = 1, rating, startTs, finishTs;
        boolean paymentFailed, suggestStoreRating;
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    final SecureRandom rnd = new SecureRandom();
    final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>(); // phone -> {deviceCode, code}
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> cards = new LinkedHashMap<>(); // id -> card (+ "userId")
    final List<Map<String, Object>> candidates = new ArrayList<>(), support = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> screenshots = new HashMap<>(), persisted = new HashMap<>();
    final List<Map<String, Object>> received = new ArrayList<>(); // every operation run: name, variables, errors
    boolean upgradeRecommended;
    boolean setupPage; // the card setup answers with the stand-in's setup page instead of Stripe's key (StubServer.cardSetupPage)
    final Map<String, User> setups = new HashMap<>(); // setup page id -> the user it adds a card for
    long seq, versionSeq;
    String host = "127.0.0.1:0";
    BiConsumer<String, Map<String, Object>> listener = (u, d) -> { };
    Predicate<String> paid = secret -> false; // whether the billing stand-in took the payment of a client secret
    User me; String myToken; // the caller of the operation being run (under the lock)
    final GraphQL graphql;

    Backend() {
        var reg = new SchemaParser().parse(new InputStreamReader(
            Backend.class.getResourceAsStream("/schema.graphqls"), StandardCharsets.UTF_8));
        DataFetcher<Object> dispatch = e -> op(e.getFieldDefinition().getName(), e);
        var wiring = RuntimeWiring.newRuntimeWiring()
            .type("Query", t -> t.defaultDataFetcher(dispatch)).type("Mutation", t -> t.defaultDataFetcher(dispatch)).build();
        graphql = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(reg, wiring)).build();
    }

    /** Runs one Apollo request body; token = the caller's bearer token (may be null). */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> execute(Map<String, Object> body, String token) {
        me = token == null ? null : tokens.get(token);
        myToken = me == null ? null : token;
        String query = (String) body.get("query"), name = (String) body.get("operationName");
        Object pq = body.get("extensions") instanceof Map<?, ?> x ? x.get("persistedQuery") : null;
        String hash = pq instanceof Map<?, ?> p ? (String) p.get("sha256Hash") : null;
        if (query == null && hash != null) query = persisted.get(hash);
        if (query == null) return error(hash != null ? "PersistedQueryNotFound" : "query missing",
            hash != null ? "PERSISTED_QUERY_NOT_FOUND" : "BAD_REQUEST");
        if (hash != null) persisted.put(hash, query);
        List<OperationDefinition> ops;
        try {
            ops = Parser.parse(query).getDefinitionsOfType(OperationDefinition.class);
        } catch (RuntimeException e) {
            ops = List.of(); // graphql-java reports the syntax error
        }
        if (ops.size() == 1) name = null; // the only operation runs, whatever name the request gives
        for (var op : ops)
            if (name == null || name.equals(op.getName()))
                for (var sel : op.getSelectionSet().getSelections())
                    if (me == null && !(sel instanceof Field f && PUBLIC.contains(f.getName()))) return error("unauthorized", "unauthorized");
        var vars = body.get("variables") instanceof Map<?, ?> v ? (Map<String, Object>) v : Map.<String, Object>of();
        var in = ExecutionInput.newExecutionInput(query).operationName(name).variables(vars).build();
        var result = graphql.execute(in).toSpecification();
        received.add(map("operation", ops.size() == 1 ? ops.get(0).getName() : name, "variables", vars, "errors", result.get("errors")));
        return result;
    }

    static Map<String, Object> error(String message, String code) {
        var m = new LinkedHashMap<String, Object>();
        m.put("data", null);
        m.put("errors", List.of(Map.of("message", message, "extensions", Map.of("code", code))));
        return m;
    }

    // ---- operations ---------------------------------------------------------------------------

    Object op(String field, DataFetchingEnvironment e) {
        String id = e.getArgument("id");
        Map<String, Object> a = e.getArgument("attributes");
        return switch (field) {
            case "settings" -> settings();
            case "ping" -> e.getArgument("timestamp");
            case "loginPhone" -> loginPhone(a);
            case "loginCode" -> loginCode(a);
            // The user's last order, whatever its status: the app drops a finished one it has not followed.
            case "current" -> map("token", myToken, "company", company(), "order", orders.values().stream()
                .filter(this::mine).reduce((x, y) -> y)
                .map(this::view).orElse(null), "user", user(me), "settings", settings());
            case "user" -> user(me);
            case "userUpdate" -> {
                String email = e.getArgument("email");
                if (email != null && !email.isBlank() && !email.contains("@")) yield map("user", user(me), "error", "email_invalid");
                if (e.containsArgument("name")) me.name = e.getArgument("name");
                if (e.containsArgument("email")) me.email = email;
                yield map("user", user(me), "error", null);
            }
            case "order" -> Optional.ofNullable(orders.get(id)).filter(this::mine).map(this::view).orElse(null);
            case "orders" -> {
                var list = orders.values().stream().filter(o -> mine(o) && !o.status.equals("draft")).map(this::view).toList();
                var rev = new ArrayList<>(list);
                Collections.reverse(rev);
                Integer limit = e.getArgument("limit");
                yield limit == null ? rev : rev.subList(0, Math.min(limit, rev.size()));
            }
            case "extras" -> Arrays.stream(EXTRAS).map(x -> map("key", x[0], "name", x[1])).toList();
            case "places2" -> places(e.getArgument("term"), e.getArgument("latitude"), e.getArgument("longitude"));
            case "reverseGeocode" -> map("place", reverse(e.getArgument("latitude"), e.getArgument("longitude")));
            case "candidates" -> candidates.stream().filter(c -> dist(c.get("location"), point(e.getArgument("latitude"),
                e.getArgument("longitude"))) < 5000).toList();
            case "paymentMethods" -> paymentMethods();
            case "paymentCardSetup" -> {
                if (!setupPage) yield map("stripeKey", STRIPE_KEY, "clientSecret", "seti_" + hex(12) + "_secret_" + hex(12), "setupUrl", null, "error", null);
                String page = hex(12);
                setups.put(page, me);
                yield map("stripeKey", null, "clientSecret", null, "setupUrl", "http://" + host + "/stub/card-setup/" + page, "error", null);
            }
            case "paymentCardAdd" -> cardAdd(e.getArgument("brand"), e.getArgument("suffix"), e.getArgument("validity"), e.getArgument("stripeId"));
            case "paymentCardRemove" -> {
                var card = cards.get(id);
                if (card == null || !me.id.equals(card.get("userId"))) yield cardPayload(null, "card_not_found");
                cards.remove(id);
                if (id.equals(me.cardId)) me.cardId = null;
                for (var o : orders.values()) if (mine(o) && id.equals(o.cardId) && RUNNING.contains(o.status)) { o.cardId = null; touch(o); }
                yield cardPayload(card(card), null);
            }
            case "paymentMethodSet" -> paymentMethodSet(e.getArgument("orderId"), e.getArgument("paymentCardId"), e.getArgument("billingUnitId"));
            case "orderDraft" -> draft(e.getArgument("mode"), e.getArgument("pickup"), e.getArgument("dropoff"));
            case "orderPublish", "orderCancel", "orderUpdate", "orderPay", "orderRate", "orderFeedback" -> orderOp(field, orders.get(id), e);
            case "messages" -> {
                Order o = orders.get((String) e.getArgument("orderId"));
                if (o == null || !mine(o)) yield List.of();
                for (var m : o.messages) if ("driver".equals(m.get("author"))) m.put("read", true);
                yield o.messages;
            }
            case "messageSend" -> {
                Order o = orders.get((String) e.getArgument("orderId"));
                String content = e.getArgument("content");
                if (o == null || !mine(o)) yield map("message", null, "error", "order_not_found");
                if (content == null || content.isBlank()) yield map("message", null, "error", "content_empty");
                yield map("message", message(o, "passenger", content), "error", null);
            }
            case "support" -> {
                if (a == null || a.get("message") == null || a.get("message").toString().isBlank()) yield map("id", null, "error", "message_empty");
                var s = new LinkedHashMap<>(a);
                s.put("id", "s" + ++seq);
                s.put("userId", me.id);
                support.add(s);
                yield map("id", s.get("id"), "error", null);
            }
            case "clickInstall" -> {
                String click = e.getArgument("clickId");
                if (me != null) me.clickId = click;
                yield map("id", click, "error", click == null ? "click_id_missing" : null);
            }
            case "runtime" -> {
                if (me != null) me.runtime = a;
                yield map("id", me == null ? null : me.id, "error", null);
            }
            case "screenshotPresign" -> {
                String sid = "shot" + ++seq, url = "http://" + host + "/uploads/" + sid;
                screenshots.put(sid, null);
                yield map("id", sid, "uploadUrl", url, "publicUrl", url);
            }
            case "screenshotUpdate" -> {
                if (!screenshots.containsKey(id)) yield map("id", id, "error", "not_found");
                screenshots.put(id, e.getArgument("url"));
                yield map("id", id, "error", null);
            }
            default -> throw new IllegalStateException("no such operation: " + field);
        };
    }

    Map<String, Object> loginPhone(Map<String, Object> a) {
        String phone = a == null ? null : digits((String) a.get("phone"));
        if (phone == null || phone.length() < 6) return map("deviceCode", null, "userCodeLength", null, "error", "phone_invalid");
        if (!Boolean.TRUE.equals(a.get("hasSignedConsent"))) return map("deviceCode", null, "userCodeLength", null, "error", "consent_required");
        var code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) code.append(rnd.nextInt(10));
        String device = hex(16);
        codes.put(phone, new String[]{device, code.toString()});
        System.out.println("stub-server: login code for " + phone + " is " + code); // stands in for the SMS
        return map("deviceCode", device, "userCodeLength", CODE_LENGTH, "error", null);
    }

    Map<String, Object> loginCode(Map<String, Object> a) {
        String device = a == null ? null : (String) a.get("deviceCode"), code = a == null ? null : (String) a.get("userCode");
        var entry = codes.entrySet().stream().filter(c -> c.getValue()[0].equals(device)).findFirst().orElse(null);
        if (entry == null) return map("token", null, "user", null, "error", "device_code_invalid");
        if (!entry.getValue()[1].equals(code)) return map("token", null, "user", null, "error", "code_invalid");
        codes.remove(entry.getKey());
        User u = users.values().stream().filter(x -> x.phone.equals(entry.getKey())).findFirst().orElseGet(() -> {
            var n = new User();
            n.id = "u" + ++seq;
            n.phone = entry.getKey();
            users.put(n.id, n);
            return n;
        });
        if (a.get("clickId") != null) u.clickId = (String) a.get("clickId");
        if (a.get("referralCode") != null) u.referralCode = (String) a.get("referralCode");
        tokens.put(myToken = hex(24), me = u);
        return map("token", myToken, "user", user(u), "error", null, "config", map("settings", settings()));
    }

    Map<String, Object> draft(String mode, Map<String, Object> pickup, Map<String, Object> dropoff) {
        if (!MODES.contains(mode)) return orderPayload(null, "mode_invalid");
        Order o = null;
        for (var x : orders.values()) if (mine(x) && RUNNING.contains(x.status)) o = x;
        if (o != null && !o.status.equals("draft")) return orderPayload(o, "order_running");
        if (o == null) {
            o = new Order();
            o.id = "o" + ++seq;
            o.userId = me.id;
            o.cardId = me.cardId;
            orders.put(o.id, o);
        }
        o.mode = mode;
        if (pickup != null) o.pickup = place(pickup);
        if (dropoff != null) o.dropoff = place(dropoff);
        touch(o);
        return orderPayload(o, null);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> orderOp(String field, Order o, DataFetchingEnvironment e) {
        if (o == null || !mine(o)) return orderPayload(null, "order_not_found");
        String err = null;
        switch (field) {
            case "orderPublish" -> {
                if (!o.status.equals("draft")) err = "order_not_draft";
                else if (o.pickup == null) err = "pickup_missing";
                else o.status = "active";
            }
            case "orderCancel" -> {
                if (List.of("draft", "active", "pickup").contains(o.status)) o.status = "cancelled";
                else err = o.status.equals("ride") ? "ride_started" : "order_not_running";
            }
            case "orderUpdate" -> {
                if (!RUNNING.contains(o.status)) { err = "order_not_running"; break; }
                if (e.containsArgument("serviceId") && Arrays.stream(SERVICES).noneMatch(s -> s[0].equals(e.getArgument("serviceId"))))
                    { err = "service_unknown"; break; }
                List<String> extras = e.getArgument("extras");
                if (extras != null && !extras.stream().allMatch(k -> Arrays.stream(EXTRAS).anyMatch(x -> x[0].equals(k))))
                    { err = "extra_unknown"; break; }
                Integer count = e.getArgument("passengerCount");
                if (count != null && (count < 1 || count > 4)) { err = "passenger_count_invalid"; break; }
                if (e.getArgument("pickup") != null) o.pickup = place(e.getArgument("pickup"));
                if (e.getArgument("dropoff") != null) o.dropoff = place(e.getArgument("dropoff"));
                if (e.containsArgument("extras")) o.extras = extras == null ? new ArrayList<>() : new ArrayList<>(extras);
                if (e.containsArgument("note")) o.note = e.getArgument("note");
                if (e.containsArgument("serviceId")) o.serviceId = e.getArgument("serviceId");
                if (e.containsArgument("passengerCount")) o.passengerCount = count;
            }
            case "orderPay" -> { // paid once the billing stand-in took the payment of the order's client secret
                if (o.paymentFailed && paid.test(o.clientSecret)) advance(o.id, "paid");
                if (o.paymentFailed) err = "payment_failed";
            }
            default -> { // orderRate, orderFeedback
                Integer rating = e.getArgument("rating");
                if (!o.status.equals("finished")) err = "order_not_finished";
                else if (rating != null && (rating < 1 || rating > 5)) err = "rating_invalid";
                else {
                    if (rating != null) o.rating = rating;
                    if (e.getArgument("message") != null) o.feedback = e.getArgument("message");
                }
                if (field.equals("orderFeedback")) {
                    if (err == null) touch(o);
                    var p = orderPayload(o, err);
                    p.put("errors", err == null ? List.of() : List.of(map("code", err, "field", "rating", "message", err)));
                    return p;
                }
            }
        }
        if (err == null && !field.equals("orderPay")) touch(o);
        return orderPayload(o, err);
    }

    Map<String, Object> paymentMethodSet(String orderId, String cardId, String unitId) {
        Order o = orderId == null ? null : orders.get(orderId);
        if (orderId != null && (o == null || !mine(o))) return map("user", user(me), "order", null, "error", "order_not_found");
        if (unitId != null) return map("user", user(me), "order", view(o), "error", "billing_unit_not_found");
        if (cardId != null && (!cards.containsKey(cardId) || !me.id.equals(cards.get(cardId).get("userId"))))
            return map("user", user(me), "order", view(o), "error", "card_not_found");
        me.cardId = cardId;
        if (o != null && o.paymentFailed) o.paymentMethodId = cardId == null ? null : (String) cards.get(cardId).get("stripeId"); // paid again with it
        if (o != null) { o.cardId = cardId; touch(o); }
        return map("user", user(me), "order", view(o), "error", null);
    }

    Map<String, Object> cardAdd(String brand, String suffix, String validity, String stripeId) {
        if (suffix == null || !suffix.matches("\\d{4}")) return cardPayload(null, "suffix_invalid");
        if (validity == null || !validity.matches("\\d{4}-\\d{2}-\\d{2}")) return cardPayload(null, "validity_invalid"); // its last day
        var c = map("id", "c" + ++seq, "brand", brand, "suffix", suffix, "validity", validity, "stripeId", stripeId, "userId", me.id);
        cards.put((String) c.get("id"), c);
        if (me.cardId == null) me.cardId = (String) c.get("id");
        return cardPayload(card(c), null);
    }

    /**
     * The setup page's form, sent: a number that passes the Luhn check with an expiry MM/YY is stored as the page's
     * user's card (as paymentCardAdd stores one) and gives "succeeded"; any other gives "failed" and the page stays.
     */
    synchronized String cardSetup(String page, String number, String expiry) {
        User u = setups.get(page);
        if (u == null) throw new NoSuchElementException("no setup page " + page);
        String digits = number == null ? "" : number.replaceAll("[\\s-]", "");
        var exp = java.util.regex.Pattern.compile("(0[1-9]|1[0-2])/(\\d{2})").matcher(expiry == null ? "" : expiry.trim());
        if (!luhn(digits) || !exp.matches()) return "failed";
        me = u;
        String validity = java.time.YearMonth.of(2000 + Integer.parseInt(exp.group(2)), Integer.parseInt(exp.group(1))).atEndOfMonth().toString();
        cardAdd(StripeStandIn.brand(digits), digits.substring(digits.length() - 4), validity, null);
        setups.remove(page);
        return "succeeded";
    }

    static boolean luhn(String digits) {
        if (!digits.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        return sum % 10 == 0;
    }

    /** Control: moves an order the way a driver would, and broadcasts it. */
    synchronized Map<String, Object> advance(String id, String to) {
        Order o = orders.get(id);
        if (o == null) throw new NoSuchElementException("no order " + id);
        @SuppressWarnings("unchecked")
        Map<String, Object> at = o.pickup != null && o.pickup.get("location") instanceof Map<?, ?> l ? (Map<String, Object>) l : point(LAT, LNG);
        int now = (int) (System.currentTimeMillis() / 1000);
        switch (to) {
            case "assigned" -> {
                var car = candidates.stream().min(Comparator.comparingDouble(c -> dist(c.get("location"), at))).orElse(null);
                candidates.remove(car);
                long n = ++seq;
                o.status = "pickup";
                o.driver = map("id", "d" + n, "name", "Driver " + n, "phone", "1555000" + n, "mobile", "1555000" + n, // without the plus, as the dispatching phone
                    "avatarUrl", null, "rating", 5, "rideCount", (int) n, "bearing", car == null ? 0.0 : car.get("bearing"),
                    "location", car != null ? car.get("location") : point((Double) at.get("latitude") + 0.009, (Double) at.get("longitude")));
                o.vehicle = map("description", "Sedan " + n, "licensePlate", "ST" + n + "UB", "plate", "ST" + n + "UB",
                    "make", "Sedan", "model", String.valueOf(n), "color", "white", "colorHex", "#FFFFFF");
            }
            case "pickup" -> { o.status = "pickup"; if (o.driver != null) o.driver.put("location", at); }
            case "ride" -> { o.status = "ride"; o.startTs = now; }
            case "finished", "payment_failed" -> {
                o.status = "finished";
                o.finishTs = now;
                if (o.startTs == null) o.startTs = now;
                if (o.driver != null && o.dropoff != null) o.driver.put("location", o.dropoff.get("location"));
                o.paymentFailed = to.equals("payment_failed");
                o.suggestStoreRating = !o.paymentFailed; // a passenger of a paid ride may be asked to rate the app
                o.paymentError = o.paymentFailed ? "card_declined" : null;
                o.clientSecret = o.paymentFailed ? "pi_" + hex(12) + "_secret_" + hex(12) : null;
                o.paymentMethodId = o.paymentFailed && o.cardId != null ? (String) cards.getOrDefault(o.cardId, Map.of()).get("stripeId") : null;
            }
            case "paid" -> { o.paymentFailed = false; o.paymentError = o.clientSecret = o.paymentMethodId = null; }
            default -> {
                if (!TRIP.contains(to)) throw new IllegalArgumentException("unknown state " + to);
                o.status = to;
            }
        }
        touch(o);
        return view(o);
    }

    /** Control: a message from the order's (simulated) driver. */
    synchronized Map<String, Object> driverMessage(String orderId, String content) {
        Order o = orders.get(orderId);
        if (o == null) throw new NoSuchElementException("no order " + orderId);
        return message(o, "driver", content);
    }

    /** Control: a free car near a place (what candidates shows; "assigned" takes the nearest). */
    synchronized Map<String, Object> addCandidate(double lat, double lng, double bearing) {
        var c = map("id", "car" + ++seq, "location", point(lat, lng), "bearing", bearing);
        candidates.add(c);
        return c;
    }

    synchronized String loginCodeFor(String phone) {
        var c = codes.get(digits(phone));
        return c == null ? null : c[1];
    }

    synchronized boolean upload(String id, byte[] data) {
        if (!screenshots.containsKey(id)) return false;
        uploads.put(id, data);
        return true;
    }

    synchronized String userIdForToken(String token) {
        var u = token == null ? null : tokens.get(token);
        return u == null ? null : u.id;
    }

    // ---- views --------------------------------------------------------------------------------

    Map<String, Object> message(Order o, String author, String content) {
        int now = (int) (System.currentTimeMillis() / 1000);
        var m = map("id", "m" + ++seq, "orderId", o.id, "ts", now, "timestamp", now, "author", author, "content", content,
            "delivered", true, "read", false);
        o.messages.add(m);
        // Pushed to the passenger's app when the driver writes; the app has its own from messageSend's answer.
        if (!author.equals("passenger")) listener.accept(o.userId, map("message", m));
        return m;
    }

    void touch(Order o) {
        o.version = String.format("%012d", ++versionSeq);
        listener.accept(o.userId, map("order", view(o)));
    }

    boolean mine(Order o) { return me != null && me.id.equals(o.userId); }

    Map<String, Object> view(Order o) {
        if (o == null) return null;
        double km = o.pickup != null && o.dropoff != null ? dist(o.pickup.get("location"), o.dropoff.get("location")) / 1000 : 0;
        var services = new ArrayList<Map<String, Object>>();
        Map<String, Object> estimate = null;
        Integer wait = null;
        if (o.pickup != null) {
            var nearest = candidates.stream().mapToDouble(c -> dist(c.get("location"), o.pickup.get("location"))).min();
            if (nearest.isPresent()) wait = (int) (nearest.getAsDouble() / 8.33);
        }
        for (var s : SERVICES) {
            var fare = o.dropoff == null ? null : money((2.5 + 1.1 * km + o.extras.size()) * (Double) s[2]);
            if (s[0].equals(o.serviceId)) estimate = fare;
            services.add(map("id", s[0], "name", s[1], "fixFare", s[3], "fareEstimate", fare, "originalFareEstimate", fare,
                "pickupDurationEstimate", wait, "arrivalEstimate", wait, "durationMin", (int) Math.ceil(km * 2)));
        }
        boolean fixed = Arrays.stream(SERVICES).anyMatch(s -> s[0].equals(o.serviceId) && (Boolean) s[3]);
        Integer arrival = o.driver == null || o.pickup == null || !o.status.equals("pickup") ? null
            : (int) (dist(o.driver.get("location"), o.pickup.get("location")) / 8.33);
        return map("id", o.id, "status", o.status, "mode", o.mode, "pickup", o.pickup, "dropoff", o.dropoff, "note", o.note,
            "paymentMethod", paymentMethod(o.cardId), "passengerCount", o.passengerCount,
            "extras", o.extras.stream().map(k -> Arrays.stream(EXTRAS).filter(x -> x[0].equals(k)).findFirst()
                .map(x -> map("key", x[0], "name", x[1])).orElseThrow()).toList(),
            "dispatchingPhone", settings().get("dispatchingPhone"), "driver", o.driver, "vehicle", o.vehicle,
            "services", services, "serviceId", o.serviceId,
            "polyline", o.pickup != null && o.dropoff != null ? polyline(o.pickup, o.dropoff) : null,
            "fare", o.status.equals("finished") ? estimate : null, "fixedFare", fixed ? estimate : null, "fareEstimate", estimate,
            "finishTs", o.finishTs, "startTs", o.startTs, "rating", o.rating, "arrivalEstimate", arrival,
            "paymentFailed", o.paymentFailed, "paymentError", o.paymentError, "clientSecret", o.clientSecret,
            "paymentMethodId", o.paymentMethodId, "suggestStoreRating", o.suggestStoreRating, "version", o.version);
    }

    Map<String, Object> user(User u) {
        return u == null ? null : map("id", u.id, "name", u.name, "mobile", u.phone, "email", u.email, "paymentMethod", paymentMethod(u.cardId));
    }

    Map<String, Object> paymentMethod(String cardId) {
        return map("paymentCard", cardId == null ? null : card(cards.get(cardId)), "billingUnit", null);
    }

    /** Cash (neither card nor billing unit), then the user's cards. */
    List<Map<String, Object>> paymentMethods() {
        var list = new ArrayList<Map<String, Object>>(List.of(paymentMethod(null)));
        cards.values().stream().filter(c -> me.id.equals(c.get("userId"))).forEach(c -> list.add(paymentMethod((String) c.get("id"))));
        return list;
    }

    synchronized Map<String, Object> paymentOf(String phone) {
        var u = users.values().stream().filter(x -> x.phone.equals(digits(phone))).findFirst().orElseThrow();
        return map("cards", cards.values().stream().filter(c -> u.id.equals(c.get("userId"))).map(Backend::card).toList(), "cardId", u.cardId);
    }

    static Map<String, Object> card(Map<String, Object> c) {
        return c == null ? null : map("id", c.get("id"), "brand", c.get("brand"), "suffix", c.get("suffix"), "validity", c.get("validity"));
    }

    Map<String, Object> cardPayload(Map<String, Object> card, String error) {
        return map("paymentCard", card, "paymentMethods", paymentMethods(), "error", error);
    }

    Map<String, Object> orderPayload(Order o, String error) { return map("order", view(o), "error", error, "errors", null); }

    // dispatchingPhone without its plus: the app dials "tel:+" + phone (MainRouter.dialPhone).
    Map<String, Object> settings() {
        return map("apiHost", host, "wsHost", host, "upgradeRecommended", upgradeRecommended, "upgradeRequired", false, "taxiEnabled", true,
            "deliveryEnabled", true, "shoppingEnabled", true, "dispatchingPhone", "15550000000",
            "driverRegistrationUrl", "http://" + host + "/drivers", "driverReferralUrl", "http://" + host + "/invite/driver", "passengerReferralUrl", "http://" + host + "/invite/passenger",
            "driverInvitationMessage", null, "passengerInvitationMessage", null, "defaultPassengerCount", 1,
            "maxPassengerCount", 4, "logLevel", 0, "logdnaKey", null, "stripeKey", STRIPE_KEY, "bounds", bounds());
    }

    Map<String, Object> company() {
        return map("id", "company1", "name", "Stub Taxi", "locale", "en", "cityName", CITY, "cityCenter", point(LAT, LNG),
            "location", point(LAT, LNG), "address", CITY, "phone", "+15550000000", "bounds", bounds(),
            "websiteUrl", "http://" + host + "/", "deviceRegisterEnabled", false);
    }

    static Map<String, Object> bounds() { return map("north", 48.35, "east", 17.41, "south", 47.95, "west", 16.81); } // centre +-0.2/0.3 deg

    List<Map<String, Object>> places(String term, Double lat, Double lng) {
        String t = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        var at = point(lat == null ? LAT : lat, lng == null ? LNG : lng);
        return gazetteer().stream().filter(p -> ((String) p.get("name")).toLowerCase(Locale.ROOT).contains(t)
                || ((String) p.get("region")).toLowerCase(Locale.ROOT).startsWith(t))
            .sorted(Comparator.comparingDouble(p -> dist(p.get("location"), at))).limit(10).toList();
    }

    Map<String, Object> reverse(double lat, double lng) {
        var at = point(lat, lng);
        return gazetteer().stream().filter(p -> dist(p.get("location"), at) < 150).findFirst().orElse(
            map("id", null, "name", String.format(Locale.ROOT, "%.5f, %.5f", lat, lng), "region", CITY, "location", at, "kind", "location"));
    }

    static List<Map<String, Object>> gazetteer() {
        return Arrays.stream(PLACES).map(p -> map("id", "place-" + ((String) p[0]).toLowerCase(Locale.ROOT).replace(' ', '-'),
            "name", p[0], "region", CITY, "location", point((Double) p[1], (Double) p[2]), "kind", "place")).toList();
    }

    Map<String, Object> place(Map<String, Object> a) {
        var known = gazetteer().stream().filter(p -> p.get("id").equals(a.get("id"))).findFirst();
        if (known.isPresent()) return known.get();
        Double lat = a.get("latitude") instanceof Number n ? n.doubleValue() : null, lng = a.get("longitude") instanceof Number n ? n.doubleValue() : null;
        var loc = lat == null || lng == null ? null : point(lat, lng);
        Object name = a.get("address") != null ? a.get("address") : a.get("name") != null ? a.get("name")
            : loc != null ? reverse(lat, lng).get("name") : "?";
        return map("id", a.get("id"), "name", name, "region", CITY, "location", loc, "kind", "address");
    }

    // ---- helpers ------------------------------------------------------------------------------

    static Map<String, Object> map(Object... kv) {
        var m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> point(double lat, double lng) { return map("latitude", lat, "longitude", lng); }

    static Map<String, Object> money(double amount) {
        double a = Math.round(amount * 100) / 100.0;
        return map("amount", a, "formatted", String.format(Locale.ROOT, "€%.2f", a), "exponent", 2, "code", "EUR", "symbol", "€");
    }

    /** Metres between two {latitude, longitude} maps (haversine); far away when one is missing. */
    static double dist(Object p, Object q) {
        if (!(p instanceof Map<?, ?> a) || !(q instanceof Map<?, ?> b)) return 1e9;
        double la1 = Math.toRadians((Double) a.get("latitude")), la2 = Math.toRadians((Double) b.get("latitude"));
        double dla = la2 - la1, dlo = Math.toRadians((Double) b.get("longitude") - (Double) a.get("longitude"));
        double h = Math.pow(Math.sin(dla / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Google's encoded polyline of the straight line pickup -> dropoff (null if a location is missing). */
    static String polyline(Map<String, Object> from, Map<String, Object> to) {
        if (!(from.get("location") instanceof Map<?, ?> a) || !(to.get("location") instanceof Map<?, ?> b)) return null;
        var sb = new StringBuilder();
        long plat = 0, plng = 0;
        for (var p : List.of(a, b)) {
            long lat = Math.round((Double) p.get("latitude") * 1e5), lng = Math.round((Double) p.get("longitude") * 1e5);
            for (long v : new long[]{lat - plat, lng - plng}) {
                long s = v < 0 ? ~(v << 1) : v << 1;
                while (s >= 0x20) { sb.append((char) ((0x20 | (s & 0x1f)) + 63)); s >>= 5; }
                sb.append((char) (s + 63));
            }
            plat = lat;
            plng = lng;
        }
        return sb.toString();
    }

    static String digits(String phone) { return phone == null ? null : phone.replaceAll("[^0-9]", ""); }

    String hex(int bytes) {
        var b = new byte[bytes];
        rnd.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }
}
