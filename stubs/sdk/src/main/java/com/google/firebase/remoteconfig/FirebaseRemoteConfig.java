// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served
// here: the member the app's code calls (the body of setting the config settings).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    private FirebaseRemoteConfigSettings settings;

    /** Applies the settings to the config; the task it runs in has no result. */
    public static Void b(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        config.settings = settings;
        return null;
    }
}
