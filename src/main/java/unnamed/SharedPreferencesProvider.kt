package unnamed

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.taxikey.passenger.App

/** Opens the app's default preferences file (the one logout clears) for AppPreferences. */
object SharedPreferencesProvider : () -> SharedPreferences {
    @Suppress("DEPRECATION")
    override fun invoke(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.instance)
}
