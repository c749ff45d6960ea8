package unnamed

/**
 * Creates the main presenter's collaborators: the settings repository, one for the app (its cache lasts a
 * minute), and the loader of what the app starts with (AppInitializer).
 */
object MainProviders {
    private val settingsRepository by lazy { SettingsRepositoryImpl() }

    @JvmField
    val SETTINGS: () -> Any? = { settingsRepository }

    @JvmField
    val UPDATES: () -> Any? = { AppInitializer() }
}
