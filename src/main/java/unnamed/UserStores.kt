package unnamed

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.subjects.PublishSubject

// The user's stores (UserRepositoryImpl): what UserRepositoryImpl and its callers
// name that the first commit lacks.

/** The stored user: the user as JSON in the preferences; [updates] emits each user stored later. */
class UserLocalStorage(logTag: String) : JsonPreferenceStore(logTag) {
    val updates: PublishSubject<UserDetails> = PublishSubject.create()

    var user: UserDetails?
        get() = readValue(UserDetails::class.java, "USER") as UserDetails?
        set(value) {
            save(value, "USER")
            value?.let { updates.onNext(it) }
        }

    fun currentUser() = user
}

/** The user as the server has it (the user query). */
class UserRemoteStorage(logTag: String) : StoreBackedBase(logTag) {
    fun userMaybe(): Maybe<UserDetails> = UserServiceImpl().loadUser()
}

typealias UserRemoteSource = UserRemoteStorage

/** The stores of UserRepositoryImpl; one local store for the app, so that each repository sees the same user. */
object UserRepositoryProviders {
    private val localStorage by lazy { UserLocalStorage("UserLocalStorage") }
    val LOCAL_STORE: () -> Any? = { localStorage }
    val REMOTE_SOURCE: () -> Any? = { UserRemoteStorage("UserRemoteStorage") }
    val CACHE_STORE: () -> Any? = { CableClient() }
    val PREFERENCES: () -> Any? = { AppPreferences }
}

internal val UserRepositoryImpl.remoteSourceLazy get() = lazyOf(UserRepositoryProviders.REMOTE_SOURCE())

internal var UserRepositoryImpl.currentUser: UserDetails?
    get() = getLocalStore().currentUser()
    set(value) {
        getLocalStore().user = value
    }

internal fun UserRepositoryImpl.saveUser(user: UserDetails) {
    currentUser = user
}

/** The user as the screens show it: the stored user, the server's, then each user stored later (a saved profile). */
internal fun UserRepositoryImpl.followUser(): Observable<UserDetails> =
    Observable.merge(observeUser(), getLocalStore().updates.observeOn(AndroidSchedulers.mainThread()))

/** The remote source completed without a user: none is stored. */
internal class UserCompletionAction(private val repository: UserRepositoryImpl, val kind: Int) : Action {
    override fun run() {
        repository.currentUser = null
    }
}

fun UserFragment.toUserDetails() = UserDetails(id, name, mobile, email, paymentMethodOf(paymentMethod as Map<*, *>?))

/** Wraps a repository's request: the work on the I/O scheduler, the result on the main thread. */
fun <T : Any> Clock.wrapObservable(observable: Observable<T>): Observable<T> =
    observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** The logger of a store (MenuHelper keeps it as its menu cache when made with a tag). */
val MenuHelper.logger: TaggedLogger
    get() = menuCache as TaggedLogger

fun TaggedLogger.logErrorWithMessage(message: String, throwable: Throwable) = reportError(message, throwable)


/** The app's default preferences, which the stores share with AppPreferences. */
object PreferencesProvider {
    fun get() = SharedPreferencesProvider()
}
