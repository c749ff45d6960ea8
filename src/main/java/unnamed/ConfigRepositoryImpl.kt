package unnamed

/** The repository of the app's configuration: the settings repository. */
typealias ConfigRepositoryImpl = SettingsRepositoryImpl

/** The configuration in use: the settings fetched last, or none. */
fun ConfigRepositoryImpl.getConfig(): Settings = getCachedSettings()
