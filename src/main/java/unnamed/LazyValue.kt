package unnamed

/** A lazily computed value of any type, as LazyFactory makes it. */
typealias LazyValue<T> = Lazy<T>

/** A lazy value without locking, for values used from the main thread only. */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/** A lazy value whose initializer runs once under a lock (the standard synchronized lazy). */
class LockedLazy(initializer: () -> Any?) : Lazy<Any?> by lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)

/** A lazy value without any locking: for use from one thread only. */
class UnsafeLazy : Lazy<Any?> {
    var initializer: (() -> Any?)? = null
    private var stored: Any? = UninitializedValue.INSTANCE

    override var value: Any?
        get() {
            if (stored === UninitializedValue.INSTANCE) {
                stored = initializer!!.invoke()
                initializer = null
            }
            return stored
        }
        set(value) {
            stored = value
        }

    override fun isInitialized(): Boolean = stored !== UninitializedValue.INSTANCE
}
