/*
 * Saves and reads values in SharedPreferences as JSON strings made by Gson, one key per value,
 * where saving null removes the key. Errors are logged and swallowed: a failed read returns null,
 * and a failed save or remove does nothing. The preferences object is fetched lazily on first use.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson

/** * Базовый класс для сохранения данных в [SharedPreferences] в формате JSON.
 * */
abstract class JsonPreferenceStore(logTag: String) : MenuHelper(logTag) {

    private val prefs: SharedPreferences by lazy { PreferencesProvider.get() }

    fun readValue(type: Class<*>, key: String): Any? {
        logger.verbose("read $key")
        return try {
            // A missing key gives a null string, and Gson returns null for null input, so an
            // absent value also reads as null.
            Gson().fromJson(prefs.getString(key, null), type)
        } catch (e: Exception) {
            logger.logErrorWithMessage("read", e)
            null
        }
    }

    fun save(target: Any?, key: String) {
        logger.verbose("save $key:$target")
        try {
            if (target == null) {
                remove(key)
            } else {
                val json = Gson().toJson(target)
                // apply() writes to disk asynchronously, so disk write failures never reach the
                // catch below.
                prefs.edit()
                    .putString(key, json)
                    .apply()
            }
        } catch (e: Exception) {
            logger.logVerboseThrowable("save", e)
        }
    }

    fun remove(key: String) {
        logger.verbose("remove $key")
        try {
            prefs.edit().remove(key).apply()
        } catch (e: Exception) {
            logger.logVerboseThrowable("remove", e)
        }
    }
}
