package unnamed

/** The settings store: the settings in use, also kept in the preferences under a key as JSON. */
class LogDnaViewModel {
    var settings: Settings? = null

    fun save(settings: Settings, key: String) {
        AppPreferences.getPrefs().edit().putString(key, JsonSupport.gsonLazy.value.toJson(settings)).apply()
    }
}
