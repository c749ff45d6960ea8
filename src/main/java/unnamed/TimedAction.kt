package unnamed

/**
 * What a settings fetch does with its answer: logs how long it took since start, keeps the settings in
 * the repository's cache and in the settings store (key "SETTINGS").
 */
class TimedAction(private val repository: SettingsRepositoryImpl, private val start: Long, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val settings = value as Settings
        repository.logger.debug("fetchSettings ${nowMillis() - start} ms: $settings")
        (repository.cacheLazy.value as SettingsCacheImpl).settings = settings
        val store = repository.storeLazy.value as LogDnaViewModel
        store.settings = settings
        store.save(settings, "SETTINGS")
    }
}
