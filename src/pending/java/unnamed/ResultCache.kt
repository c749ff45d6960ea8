package unnamed

/**
 * Result cache: non-null results are kept in [memoryCache], null results in [diskCache].
 */
class ResultCache {

    val memoryCache = PrimaryCache()

    val diskCache = SecondaryCache<CacheEntry>().apply {
        primaryPolicy = EncoderBase.DEFAULT_PRIMARY_POLICY
        secondaryPolicy = EncoderBase.DEFAULT_SECONDARY_POLICY
        size = 0
    }

    val lock = CacheLock()

    /**
     * Returns the cached entry for [exchange], or null if none is cached.
     */
    fun getCached(exchange: CacheRequest, pair: CacheScope): CacheEntry? {
        val key = CacheKey(exchange)
        return synchronized(lock) {
            // The memory cache is checked first, so its entry wins when both caches hold the key.
            memoryCache.get(key) ?: diskCache.get(key)
        }
    }

    /**
     * Returns the cached value for [exchange], or runs [compute] and caches its result.
     */
    suspend fun getOrCompute(exchange: CacheRequest, pair: CacheScope, compute: suspend () -> Any?): Any? {
        val key = CacheKey(exchange)

        synchronized(lock) {
            // The lock is released before compute runs. Two callers that miss on the same key may
            // both compute, and the later store wins.
            memoryCache.get(key)?.let { return it.value }
            diskCache.get(key)?.let { return it.value }
        }

        val storeInSecondary = false
        val result = compute()

        synchronized(lock) {
            // A null result is also stored, as CacheEntry(null), so a later lookup returns null
            // without recomputing. Non-null results always go to memoryCache.
            if (result == null) diskCache.put(key, CacheEntry(null))
            else if (storeInSecondary) diskCache.put(key, CacheEntry(result))
            else memoryCache.put(key, CacheEntry(result))
        }
        return result
    }

    companion object {

        /**
         * Stores [value] for [exchange] in [cache]: null in the disk cache, anything else in the memory cache.
         */
        @JvmStatic
        fun store(cache: ResultCache, exchange: CacheRequest, pair: CacheScope, value: Any?) {
            val key = CacheKey(exchange)
            // Applies the same placement rule as getOrCompute, under the same lock.
            synchronized(cache.lock) {
                if (value == null) {
                    cache.diskCache.put(key, CacheEntry(null))
                } else {
                    cache.memoryCache.put(key, CacheEntry(value))
                }
            }
        }
    }
}
