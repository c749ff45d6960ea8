/*
 * Provides app-wide access to one SharedPreferences instance, created on first use by
 * SharedPreferencesProvider, through typed getters and setters for the session, map bounds, city
 * centre and server hosts. Each write opens its own editor and calls apply(), so the in-memory
 * value changes at once and the disk write happens in the background. The URL getters combine a
 * ServerConfig protocol with a stored host, or a built-in host if none is stored.
 */
package unnamed

import android.content.SharedPreferences

object AppPreferences {

    val logger = Logger3("Preferences")

    /**
     * The JvmName keeps this private property's getter from clashing with the public getPrefs() on
     * the JVM. The instance is built only on first access.
     */
    @get:JvmName("lazyPrefs") private val prefs: SharedPreferences by lazy(SharedPreferencesProvider)

    private const val TOKEN = "TOKEN"
    private const val CLICK_ID = "CLICK_ID"
    private const val USER_ID = "USER_ID"
    private const val BOUNDS_NORTH = "BOUNDS_NORTH"
    private const val BOUNDS_WEST = "BOUNDS_WEST"
    private const val BOUNDS_SOUTH = "BOUNDS_SOUTH"
    private const val BOUNDS_EAST = "BOUNDS_EAST"
    private const val CITY_CENTER_LATITUDE = "CITY_CENTER_LATITUDE"
    private const val CITY_CENTER_LONGITUDE = "CITY_CENTER_LONGITUDE"
    private const val API_HOST = "API_HOST"
    private const val WS_HOST = "WS_HOST"

    fun getPrefs(): SharedPreferences = prefs

    fun getString(key: String): String? = getPrefs().getString(key, null)

    fun getWsUrl(): String {
        val protocol = ServerConfig.wsProtocol
        return "$protocol://${getPrefs().getString(WS_HOST, null) ?: "ws.ridehail.example"}/cable"
    }

    fun getApiUrl(): String {
        val protocol = ServerConfig.apiProtocol
        // A stored API_HOST replaces only the host part; the protocol and the "/passenger_api"
        // path stay fixed.
        return "$protocol://${getPrefs().getString(API_HOST, null) ?: "api.ridehail.example"}/passenger_api"
    }

    /**
     * Ignores any stored API_HOST and always builds the URL from the built-in host.
     */
    fun getDefaultApiUrl(): String {
        val protocol = ServerConfig.apiProtocol
        return "$protocol://api.ridehail.example/passenger_api"
    }

    fun setClickId(value: String) {
        logger.info("setClickId $value")
        putString(CLICK_ID, value)
    }

    fun setUserId(id: String) {
        logger.info("setUserID $id")
        putString(USER_ID, id)
    }

    fun clearUser() {
        logger.info("clearUser")
        // Removes only USER_ID; the token and the click id stay stored.
        getPrefs().edit().remove(USER_ID).apply()
    }
    fun setBounds(value: Bounds) {
        // Each double is narrowed to a float, so precision is lost. All four sides go in one
        // editor, so they are applied together.
        getPrefs().edit()
            .putFloat(BOUNDS_NORTH, value.north.toFloat())
            .putFloat(BOUNDS_WEST, value.west.toFloat())
            .putFloat(BOUNDS_SOUTH, value.south.toFloat())
            .putFloat(BOUNDS_EAST, value.east.toFloat())
            .apply()
    }

    fun getCityCenter(): DriverLocation? {
        val latitude = getPrefs().getFloat(CITY_CENTER_LATITUDE, 0f)
        val longitude = getPrefs().getFloat(CITY_CENTER_LONGITUDE, 0f)
        // Coordinates of 0,0 count as unset and give null; if only one of them is zero, for
        // example 0 and 12.5, a location is still returned.
        return if (latitude == 0f && longitude == 0f) null else DriverLocation(latitude.toDouble(), longitude.toDouble())
    }

    // Stores the value, or removes the key when the value is null
    fun putString(key: String, str: String?) {
        if (str == null) {
            getPrefs().edit().remove(key).apply()
        } else {
            getPrefs().edit().putString(key, str).apply()
        }
    }

    fun setApiToken(token: String) {
        logger.debug("setApiToken")
        // Logs only the method name, while setClickId and setUserId log their values.
        getPrefs().edit().putString(TOKEN, token).apply()
    }
}
