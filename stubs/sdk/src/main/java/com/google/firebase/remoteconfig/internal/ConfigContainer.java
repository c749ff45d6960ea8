// Stand-in for Firebase Remote Config's fetched configuration (firebase-config is not served here).
package com.google.firebase.remoteconfig.internal;

public class ConfigContainer {
}
