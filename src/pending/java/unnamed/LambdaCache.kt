/*
 * Keeps one PendingMeasure per key, each holding a composable lambda built at most once, so a key
 * seen again at the same index with an equal payload gets its earlier lambda back.
 * getOrCreateLambda swaps in a fresh entry whenever the index or payload changes, and lookupValue
 * reads payloads back, falling back to the item provider for keys not in the cache.
 */
package unnamed

import java.util.LinkedHashMap

class LambdaCache(
    val source: LazyValueSupplierSource,
    provider: ItemProviderLambda,
) {
    val provider: () -> Any? = provider

    val cache: LinkedHashMap<Any?, PendingMeasure> = LinkedHashMap()

    fun getOrCreateLambda(
        index: Int,
        key: Any?,
        value: Any?,
    ): Function2<*, *, *> {
        val pendingMeasure = cache[key]
        var lambda: Function2<*, *, *>? = null
        // A key that moves from index 3 to 4, or comes with an unequal payload, has its entry
        // replaced and so gets a new lambda.
        if (pendingMeasure == null || pendingMeasure.index != index || pendingMeasure.payload != value) {
            val measure = PendingMeasure(this, index, key, value)
            cache[key] = measure
            val cached2 = measure.callback
            if (cached2 != null) {
                return cached2
            } else {
                val marker = ComposerConstants.marker
                lambda = ComposableLambda(
                    1403994769,
                    LambdaImpl(4, this, measure),
                    true
                )
                measure.callback = lambda
                return lambda
            }
        }
        val cached = pendingMeasure.callback
        if (cached != null) {
            return cached
        } else {
            val marker = ComposerConstants.marker
            lambda = ComposableLambda(
                1403994769,
                LambdaImpl(4, pendingMeasure.owner, pendingMeasure),
                true
            )
            pendingMeasure.callback = lambda
            return lambda
        }
    }

    fun lookupValue(value: Any?): Any? {
        if (value == null) {
            return null
        }
        var pendingMeasure2 = cache[value]
        val obj2 = if (pendingMeasure2 != null) {
            pendingMeasure2.payload
        } else {
            val lazyItemProvider = provider.invoke() as LazyItemProvider
            val indexOf = lazyItemProvider.getPinned().getIndex(value)
            // A getIndex result of -1 means the key is not pinned, so no content type is looked up
            // and null is returned.
            if (indexOf == -1) {
                null
            } else {
                lazyItemProvider.getContentType(indexOf)
            }
        }
        return obj2
    }
}
