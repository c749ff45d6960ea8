package unnamed

/** Creates the main presenter's collaborators: the settings repository, one for the app (its cache lasts a minute). */
object MainProviders {
    private val settingsRepository by lazy { SettingsRepositoryImpl() }

    @JvmField
    val SETTINGS: () -> Any? = { settingsRepository }
}
