package unnamed

import io.reactivex.Maybe
import io.reactivex.Observable

internal class UserRepositoryImpl
	constructor() : ContextHolder("UserRepository"), UserRepository {

	// The user API, created on first use.
	val userApi = LazyFactory.lazy { UserApiImpl() }
}
