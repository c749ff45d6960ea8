package unnamed

import io.reactivex.Observable

/** The help form's data: the logged-in user, loaded with the user query. */
class HelpDataSourceImpl {
    val user: Observable<UserDetails>
        get() = UserServiceImpl().loadUser().toObservable()
}
