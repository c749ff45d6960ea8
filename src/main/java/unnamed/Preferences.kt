package unnamed

/** AppPreferences under the name other callers use. */
typealias Preferences = AppPreferences
