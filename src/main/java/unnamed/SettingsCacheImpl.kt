package unnamed

/** The settings fetched last, in memory. */
class SettingsCacheImpl {
    @JvmField
    var settings: Settings? = null

    fun getSettings(): Settings? = settings
}
