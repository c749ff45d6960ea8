// Stand-in for the Pushy SDK (me.pushy:sdk), whose registration works only over HTTPS with Pushy's
// push servers, which can't be had: the members the app calls. register gives this install a device
// token of its own, kept until unregister; no push message ever arrives.
package me.pushy.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import java.security.SecureRandom;

public class Pushy {
    private static final String PREFERENCES = "pushy", TOKEN = "token";

    /** The device token of this install, made on the first registration. */
    public static String register(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[11];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) hex.append(String.format("%02x", b));
            token = hex.toString();
            preferences.edit().putString(TOKEN, token).apply();
        }
        return token;
    }

    /** Forgets the device token; the next registration makes a new one. */
    public static void unregister(Context context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(TOKEN).apply();
    }
}
