// Stand-in for Stripe's API, a billing service that can't be had: the calls the Stripe Android SDK 20.47.3 makes
// to add a card with a SetupIntent (confirm it with the card form's fields, then retrieve it) and to handle a
// failed payment's next action (retrieve the PaymentIntent of the order's client secret), reached through
// StubServer under /stripe/<host>/<path> (the tests point the SDK's connections there). It answers "not confirmed"
// (a card error, as for a declined card) and leaves payments unpaid unless a test's own call
// (StubServer.stripeConfirms) lets setups and payments succeed; nothing is ever charged. Every other Stripe call
// (analytics, fraud signals) gets an empty answer.
package stub;

import java.util.*;
import java.util.regex.Pattern;

final class StripeStandIn {
    static final Pattern SETUP_INTENT = Pattern.compile("/stripe/api\\.stripe\\.com/v1/setup_intents/(seti_[^/_]+)(/confirm)?");
    static final Pattern PAYMENT_INTENT = Pattern.compile("/stripe/api\\.stripe\\.com/v1/payment_intents/(pi_[^/_]+)");
    boolean confirms;
    final Map<String, Map<String, Object>> intents = new HashMap<>();
    final Set<String> paid = new HashSet<>(); // client secrets of the payments that went through
    long seq;

    /** One request: the HTTP status and the JSON answer. */
    synchronized Map.Entry<Integer, Object> handle(String method, String path, Map<String, String> params) {
        var p = PAYMENT_INTENT.matcher(path);
        if (p.matches()) return paymentIntent(p.group(1), params.get("client_secret"));
        var m = SETUP_INTENT.matcher(path);
        if (!m.matches()) return Map.entry(200, Map.of());
        String id = m.group(1), secret = params.get("client_secret");
        if (secret == null || !secret.startsWith(id + "_secret_")) return error(400, "invalid_request_error", "resource_missing", null, "No such setup_intent: " + id);
        if (m.group(2) == null) {
            var intent = intents.get(id);
            return intent == null ? error(404, "invalid_request_error", "resource_missing", null, "No such setup_intent: " + id) : Map.entry(200, intent);
        }
        String number = params.getOrDefault("payment_method_data[card][number]", "");
        if (!confirms) return error(402, "card_error", "card_declined", "generic_decline", "Your card was declined.");
        var card = Backend.map("brand", brand(number), "last4", number.length() >= 4 ? number.substring(number.length() - 4) : number,
            "exp_month", Integer.parseInt(params.getOrDefault("payment_method_data[card][exp_month]", "0")),
            "exp_year", Integer.parseInt(params.getOrDefault("payment_method_data[card][exp_year]", "0")), "country", "US", "funding", "credit");
        long now = System.currentTimeMillis() / 1000;
        var paymentMethod = Backend.map("id", "pm_stand_in_" + ++seq, "object", "payment_method", "type", "card", "created", now,
            "livemode", false, "card", card, "billing_details", Map.of());
        var intent = Backend.map("id", id, "object", "setup_intent", "client_secret", secret, "status", "succeeded", "usage", "off_session",
            "created", now, "livemode", false, "payment_method", paymentMethod, "payment_method_types", List.of("card"));
        intents.put(id, intent);
        return Map.entry(200, intent);
    }

    /**
     * A failed payment's PaymentIntent (the order's client secret): paid once a test lets payments succeed, else
     * still waiting for a payment method after the card's decline.
     */
    Map.Entry<Integer, Object> paymentIntent(String id, String secret) {
        if (secret == null || !secret.startsWith(id + "_secret_")) return error(400, "invalid_request_error", "resource_missing", null, "No such payment_intent: " + id);
        if (confirms) paid.add(secret);
        boolean ok = paid.contains(secret);
        return Map.entry(200, Backend.map("id", id, "object", "payment_intent", "client_secret", secret, "status", ok ? "succeeded" : "requires_payment_method",
            "amount", 0, "currency", "eur", "capture_method", "automatic", "confirmation_method", "automatic", "created", System.currentTimeMillis() / 1000,
            "livemode", false, "payment_method_types", List.of("card"), "last_payment_error", ok ? null : Backend.map("type", "card_error",
                "code", "card_declined", "decline_code", "generic_decline", "message", "Your card was declined.")));
    }

    /** A card's brand, from its number's first digits. */
    static String brand(String number) {
        return number.startsWith("4") ? "visa" : number.matches("5[1-5].*") ? "mastercard" : number.matches("3[47].*") ? "amex" : "unknown";
    }

    /** Whether the payment of this client secret went through. */
    synchronized boolean paid(String secret) { return paid.contains(secret); }

    static Map.Entry<Integer, Object> error(int status, String type, String code, String declineCode, String message) {
        return Map.entry(status, Map.of("error", Backend.map("type", type, "code", code, "decline_code", declineCode, "message", message)));
    }
}
