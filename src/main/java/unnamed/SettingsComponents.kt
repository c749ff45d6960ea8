package unnamed

/** Creates the settings repository's collaborators: the API, the in-memory cache and the store. */
object SettingsComponents {
    private val store by lazy { LogDnaViewModel() }

    @JvmField
    val API: () -> Any? = { SettingsApiImpl() }

    @JvmField
    val CACHE: () -> Any? = { SettingsCacheImpl() }

    /** One store for the app. */
    @JvmField
    val STORE: () -> Any? = { store }

    /** The remote configuration service (Firebase Remote Config is not served here); nothing reads it. */
    @JvmField
    val REMOTE: () -> Any? = { null }
}

/** A lazy value made by a component's initializer, under a lock. */
fun lazyValue(initializer: () -> Any?): Lazy<Any?> = LazyFactory.lazy(initializer)
