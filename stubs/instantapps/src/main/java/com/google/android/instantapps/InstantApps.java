// Stand-in for Google Play's Instant Apps library (com.google.android.instantapps:instantapps, not served here),
// which the Stripe SDK asks whether the app runs as an instant app: this app is installed, never an instant app.
package com.google.android.instantapps;

import android.content.Context;

public final class InstantApps {
    private InstantApps() { }

    public static boolean isInstantApp(Context context) {
        return false;
    }
}
