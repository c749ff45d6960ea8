package unnamed

/** FirebaseHelper (Firebase Analytics events and Crashlytics keys) under the name most callers use. */
typealias CrashReporter = FirebaseHelper
