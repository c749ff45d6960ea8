package unnamed

/** Maps the settings query's answer to the app's Settings. */
class SettingsResponseMapper : (Any?) -> Settings {
    override fun invoke(data: Any?): Settings = Settings((data as SettingsQuery.Data).settings.settingsFragment)

    companion object {
        @JvmField
        val INSTANCE = SettingsResponseMapper()
    }
}
