// Stand-in for Firebase Remote Config's cache of fetched configurations (firebase-config is not
// served here): the member the app's code calls (the body of storing a configuration).
package com.google.firebase.remoteconfig.internal;

public class ConfigCacheClient {
    private ConfigContainer cached;

    /** Keeps the configuration as the cached one; the task it runs in has no result. */
    public static Void a(ConfigCacheClient client, ConfigContainer container) {
        synchronized (client) {
            client.cached = container;
        }
        return null;
    }
}
