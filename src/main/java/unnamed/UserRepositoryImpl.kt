/*
 * Supplies user data from a remote source and a local store, and routes successful remote results
 * through a shared result handler; the region falls back to an empty payment method when no user
 * is stored.
 */
package unnamed

import io.reactivex.Maybe
import io.reactivex.Observable

internal class UserRepositoryImpl
	constructor() : ContextHolder("UserRepository"), UserRepository {

	// Each dependency is resolved through LazyFactory from its provider key on first access.
	private val localStore by LazyFactory.lazy(UserRepositoryProviders.LOCAL_STORE)
	private val remoteSource by LazyFactory.lazy(UserRepositoryProviders.REMOTE_SOURCE)
	private val cacheStore by LazyFactory.lazy(UserRepositoryProviders.CACHE_STORE)
	private val preferences by LazyFactory.lazy(UserRepositoryProviders.PREFERENCES)

	fun fetchUser(): Maybe<UserDetails> {
		return (remoteSource as UserRemoteSource).userMaybe()
			.doOnSuccess(ConsumerAdapter(20, UserResultHandler(this, 0)))
			.doOnComplete(UserCompletionAction(this, 0))
	}

	fun getLocalStore() = localStore as UserLocalStorage

	fun getCurrentRegion(): PaymentMethod3 = getLocalStore().currentUser()?.paymentMethod
		?: PaymentMethod3.EMPTY

	// Emits the locally stored user first, then the remote result
	fun observeUser(): Observable<UserDetails> {
		// Remote results pass through Clock.wrapObservable before the handler sees them.
		val updates = Clock.wrapObservable((remoteSource as UserRemoteSource).userMaybe().toObservable())
			.doOnNext(ConsumerAdapter(19, UserResultHandler(this, 1)))
		val cachedUser = getLocalStore().currentUser()
		// With no stored user, the merged stream carries only remote updates.
		val cached = if (cachedUser == null) {
			Maybe.empty()
		} else {
			Maybe.just(cachedUser)
		}
		return Observable.merge(cached.toObservable(), updates)
	}

	// The user API, created on first use.
	val userApi = LazyFactory.lazy { UserApiImpl() }
}
