package unnamed

// The members of UserRepositoryImpl that do not compile yet: the local, remote and cache stores
// (UserRepositoryProviders) and the payment-method region (PaymentMethod3), which the first commit
// lacks. They go back into the class once they compile.

	// Each dependency is created on first access.
	private val localStore by LazyFactory.lazy(UserRepositoryProviders.LOCAL_STORE)
	private val remoteSource by LazyFactory.lazy(UserRepositoryProviders.REMOTE_SOURCE)
	private val cacheStore by LazyFactory.lazy(UserRepositoryProviders.CACHE_STORE)
	private val preferences by LazyFactory.lazy(UserRepositoryProviders.PREFERENCES)

	// The first handler runs when a user arrives. The second runs when the remote source completes
	// without one.
	fun fetchUser(): Maybe<UserDetails> {
		return remoteSource.userMaybe()
			.doOnSuccess(ConsumerAdapter(20, UserResultHandler(this, 0)))
			.doOnComplete(UserCompletionAction(this, 0))
	}

	fun getLocalStore() = localStore

	// Falls back to EMPTY when no user is stored or the user has no payment method.
	fun getCurrentRegion(): PaymentMethod3 = getLocalStore().currentUser()?.paymentMethod
		?: PaymentMethod3.EMPTY

	// Emits the locally stored user first, then the remote result
	fun observeUser(): Observable<UserDetails> {
		val updates = Clock.wrapObservable(remoteSource.userMaybe().toObservable())
			.doOnNext(ConsumerAdapter(19, UserResultHandler(this, 1)))
		val cachedUser = getLocalStore().currentUser()
		// With no stored user, only the remote result is emitted.
		val cached = if (cachedUser == null) {
			Maybe.empty()
		} else {
			Maybe.just(cachedUser)
		}
		return Observable.merge(cached.toObservable(), updates)
	}

