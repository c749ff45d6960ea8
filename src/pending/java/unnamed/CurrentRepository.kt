/*
 * Fetches the current record as a Single: a CurrentQuery goes through the current store's client,
 * then the response is timed, mapped by CurrentResponseMapper and handed to a repository callback
 * on success. Of the five lazily resolved stores, only currentStore is used here.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single

class CurrentRepository : ContextHolder("CurrentRepository"), CurrentRepositoryContract {
    private val currentStore: CurrentStore by lazy(CurrentRepositoryDependencies.CURRENT_STORE)

    private val historyStore by lazy(CurrentRepositoryDependencies.HISTORY_STORE)

    private val cacheStore by lazy(CurrentRepositoryDependencies.CACHE_STORE)

    private val remoteStore by lazy(CurrentRepositoryDependencies.REMOTE_STORE)

    private val localStore by lazy(CurrentRepositoryDependencies.LOCAL_STORE)

    fun getCurrent(): Single<*> {
        logger.debug("getCurrent")
        // Throws ClassCastException if the store resolves to another implementation.
        val store = currentStore as CurrentStoreImpl
        store.logger.debug("fetchCurrent")
        val query = CurrentQuery()
        val client = store.client()
        // The query is sent as a mutation only when its runtime type is GraphQlMutation.
        val observable: Observable<*> = if ((query as Any) is GraphQlMutation) {
            toRx(client.mutation(query as GraphQlMutation)).toObservable()
        } else {
            toRx(client.query(query)).toObservable()
        }
        val startedAt = nowMillis()
        return observable
            .singleOrError()
            .flatMap(ResponseTimingFunction(1, "current", startedAt))
            .flatMap(CurrentResponseMapper)
            .doOnSuccess(RepositoryCallback(this, 19))
    }
}
