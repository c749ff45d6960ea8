package unnamed

import io.reactivex.Single

/** Fetches the settings (cached for a minute) and gives the last ones fetched. */
interface SettingsRepository {
    fun fetchSettings(): Single<Settings>

    fun getCachedSettings(): Settings
}
