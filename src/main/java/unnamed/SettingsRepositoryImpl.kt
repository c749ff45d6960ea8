/*
 * Serves settings from the cache when the last network fetch was less than a minute ago and a
 * cached value exists. Otherwise it sends a GraphQL SettingsQuery through the API's client. The
 * network result is timed, mapped by SettingsResponseMapper, and passed to success and error
 * callbacks bound to this repository. lastFetched is the shared state that throttles requests.
 */
package unnamed

import com.apollographql.apollo3.api.Mutation
import io.reactivex.Single

class SettingsRepositoryImpl : SettingsRepository {

    val logger = TaggedLogger("SettingsRepository")

    val apiLazy = lazyValue(SettingsComponents.API)

    val cacheLazy = lazyValue(SettingsComponents.CACHE)

    val storeLazy = lazyValue(SettingsComponents.STORE)

    val remoteLazy = lazyValue(SettingsComponents.REMOTE)

    /**
     * This is set before the request is sent, so calls made while a fetch is pending within the
     * minute use the cache when one exists.
     */
    var lastFetched = 0L

    override fun fetchSettings(): Single<Settings> {
        val now = nowMillis()
        val lastFetched = this.lastFetched
        val diff = now - lastFetched
        logger.debug("fetchSettings lastFetched:$lastFetched,now:$now,diff:$diff")
        val cached = (cacheLazy.value as SettingsCacheImpl).getSettings()
        // Settings fetched less than a minute ago are served from the cache
        if (diff < 60000L && cached != null) {
            return Single.just(cached)
        }
        this.lastFetched = now
        val settingsApi = apiLazy.value as SettingsApiImpl
        val query = SettingsQuery()
        val client = settingsApi.clientLazy.value as GraphQlClient
        val observable = if ((query as Any) is Mutation<*>) {
            RxCalls.toRx(client.mutation(query as Mutation<*>)).toObservable()
        } else {
            RxCalls.toRx(client.query(query)).toObservable()
        }
        val requestStart = nowMillis()
        // singleOrError turns the client's observable into a Single, which fails if the observable
        // emits no item or more than one.
        val single = observable.singleOrError()
        val timer = RequestTimer(1, "settings", requestStart)
        val timed = single.flatMap(RxFlatMapper(timer))
        val mapper = SettingsResponseMapper.INSTANCE
        val mapped = timed.map(RxMapper(mapper, 6))
        val onSuccess = TimedAction(this, now, 6)
        val withSuccess = mapped.doOnSuccess(RxConsumer(17, onSuccess))
        val onError = OwnerAction(this, 23)
        return withSuccess.doOnError(RxConsumer(18, onError))
    }

    /**
     * Falls back to a default Settings when the cache holds nothing, so callers never get null.
     */
    override fun getCachedSettings(): Settings = (cacheLazy.value as SettingsCacheImpl).getSettings() ?: Settings()
}
