/*
 * Gives subclasses three stores made by LazyFactory from StoreInitializers; getHistoryStore
 * returns primaryStore's value.
 */
package unnamed

abstract class StoreBackedBase(logTag: String) : MenuHelper(logTag) {
    val primaryStore = LazyFactory.lazy(StoreInitializers.primary)

    fun getHistoryStore() = primaryStore.value

    val secondaryStore = LazyFactory.lazy(StoreInitializers.secondary)

    val tertiaryStore = LazyFactory.lazy(StoreInitializers.tertiary)
}
