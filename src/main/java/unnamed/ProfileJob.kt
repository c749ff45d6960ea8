package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo3.api.Optional
import com.jakewharton.rxbinding3.widget.textChanges
import com.taxikey.bratislava.abc.R
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Locale

// The profile job: what ProfileFragment, ProfilePresenter, EditProfileFragment,
// ProfileSaveAction, AccountActionFunction and ActionCallback call that the first commit lacks.

/** The views of fragment_profile the screen uses. */
class ProfileBinding(
    val root: ConstraintLayout, val appbar: AppbarBinding, val imgUser: AppCompatImageView, val recyclerMenu: RecyclerView,
    val txtUserEmail: AppCompatTextView, val txtUserName: AppCompatTextView, val txtUserPhone: AppCompatTextView,
)

/** The views of fragment_edit_profile the screen uses. */
class EditProfileBinding(
    val root: ConstraintLayout, val toolbar: ToolbarBinding, val btnSubmit: AppCompatButton, val editEmail: AppCompatEditText,
    val editName: AppCompatEditText, val editPhone: AppCompatEditText, val labelPhone: AppCompatTextView,
    val layoutProgressSpinner: LocationDisabledBinding,
) {
    val nameView get() = editName
    val emailView get() = editEmail
    val saveButton get() = btnSubmit
}

/** A progress overlay: a FrameLayout shown over the screen. */
class LocationDisabledBinding(val kind: Int, val root: FrameLayout, val layout: FrameLayout)

/** The app bar included as the toolbar of a screen. */
typealias ToolbarBinding = AppbarBinding

val AppbarBinding.title get() = txtTitle

typealias ProfileViewModel = EditProfileViewModel

typealias MainRouterImpl = MainRouter

/** The lazy values of ProfilePresenter. */
object ProfileProviders {
    val profile: () -> Any? = { UserServiceImpl() }
    val rides: () -> Any? = { RidesRepository() }
    val colors: () -> Any? = { R.color.error }
}

/** The user, as the profile screen shows it: the user repository's (stored, the server's, then each saved one). */
fun RidesRepository.observeUser(): Observable<UserDetails> = UserRepositoryImpl().followUser()

/** The callbacks of ProfilePresenter's user: 0 shows the user, 1 logs the failure. */
class ProfileUserCallback(val presenter: ProfilePresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val user = value as UserDetails
                val view = presenter.view.view ?: return
                view.findViewById<TextView>(R.id.txtUserName)!!.text = user.name
                view.findViewById<TextView>(R.id.txtUserPhone)!!.text = user.mobile
                view.findViewById<TextView>(R.id.txtUserEmail)!!.text = user.email
            }
            else -> presenter.logger.error("observeUser", value as Throwable)
        }
    }
}

val ProfilePresenter.delegate get() = disposables
val ProfilePresenter.navigator get() = CurrentActivity.get().getPresenter().getNavigator()
val ProfilePresenter.router get() = lazyOf(MainRouter())
fun ProfilePresenter.editProfile() = AccountActionFunction(view, 1)()
fun ProfilePresenter.eraseUser() = AccountActionFunction(view, 3)()

/** Log out: the first call asks for confirmation, the call after the user agreed logs out. */
fun ProfilePresenter.logout() {
    if (LogoutConfirmation.confirmed) {
        LogoutConfirmation.confirmed = false
        ActionCallback(view, 3)(true)
    } else {
        AccountActionFunction(view, 2)()
    }
}

/** Set when the user agreed to the log-out question, until the log-out runs. */
object LogoutConfirmation {
    var confirmed = false
}

fun ProfileFragment.getViewModel() = viewModel
fun ProfileFragment.onBackPressed() = onBackPressed2()
val ProfileFragment.dialogHost: Context get() = requireContext()

val BaseFragment.viewContext get() = context
val BaseFragment.screenName get() = tagName

/** The screen's presenter, created on first use. */
inline fun <reified T> BaseFragment.viewModel(): Lazy<T> = lazy { resolve<T>() }

fun Activity.hideKeyboard() {
    val view = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

fun BaseFragment.hideKeyboard() = activity?.hideKeyboard()

fun BaseFragment.beforeBack() = hideKeyboard()

/** Sets the screen's enabled state for [millis] ms, then enables it (false ignores taps during the back transition). */
fun BaseFragment.blockInput(millis: Long, enabled: Boolean) {
    val view = view ?: return
    view.isEnabled = enabled
    view.postDelayed({ view.isEnabled = true }, millis)
}

fun View.setOnSingleClickListener(screen: String, name: String, action: () -> Unit) =
    setOnClickListener { TaggedLogger(screen).debug("click $name"); action() }

fun currentActivity() = CurrentActivity.get()

fun currentLocale(): Locale = Locale.getDefault()

fun startExternalActivity(intent: Intent) = CurrentActivity.get().startActivity(intent)

fun TaggedLogger.logInfo(message: String) = info(message)

/** Asks the question with Yes and No; emits true when the user agrees, nothing otherwise. */
@Suppress("UNUSED_PARAMETER")
fun AppUtils.Companion.showConfirmDialog(
    owner: BaseFragment, host: Context, operation: String, localizer: Any?, textRes: Int, textStr: String?,
    positiveLabelRes: Int, negativeLabelRes: Int,
): Maybe<Boolean> = Maybe.create { emitter ->
    val dialog = DialogBuilder(host)
        .setMessage(textStr ?: host.getString(textRes))
        .setPositiveButton(positiveLabelRes) { _, _ -> LogoutConfirmation.confirmed = true; emitter.onSuccess(true) }
        .setNegativeButton(negativeLabelRes) { _, _ -> emitter.onComplete() }
        .setOnCancelListener { emitter.onComplete() }
        .show()
    emitter.setCancellable { dialog.dismiss() }
}

fun <T : Any> Maybe<T>.subscribeSafely(onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = {}): Disposable =
    subscribe(onSuccess, onError)

fun <T : Any> Observable<T>.subscribeSafely(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe(onNext, onError)

fun <T : Any> Single<T>.wrap(): Single<T> = RxSchedulers.applySchedulers(this)

fun String.wrapNullable(): Optional<String?> = Optional.present(ifEmpty { null })

object ChannelFactoryKt {
    fun textChanges(view: TextView): Observable<CharSequence> = view.textChanges()
}

/** An Rx consumer that hands the value to [action]. */
class FunctionConsumer(val kind: Int, val action: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {
        action(value)
    }
}

object PingQueryAdapter {
    fun setVisible(spinner: LocationDisabledBinding, visible: Boolean) {
        spinner.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @Suppress("UNUSED_PARAMETER")
    fun setOnClick(view: View, screen: String, name: String, delay: Long, action: () -> Any?, mask: Int) =
        view.setOnSingleClickListener(screen, name) { action() }
}

internal val UserRepositoryImpl.userRepositoryPrivate get() = userApi

fun EditProfileFragment.onCloseClick() = onBack()
fun EditProfileFragment.resetErrors() {
    binding.editName.error = null
    binding.editEmail.error = null
}

/** The edit screen's model: fills the fields with the user and saves them (ProfileSaveAction). */
class EditProfileViewModel(val host: EditProfileFragment) : ContextHolder("EditProfileViewModel", host.context) {
    val progressImpl get() = host
    val userRepository = LazyFactory.lazy { UserRepositoryImpl() }

    fun onViewReady() {
        UserServiceImpl().loadUser().applySchedulers().subscribe({ user ->
            host.binding.editName.setText(user.name)
            host.binding.editEmail.setText(user.email)
            host.binding.editPhone.setText(user.mobile)
        }, { logger.error("loadUser", it) }).also { disposables.add(it) }
    }

    fun onViewDestroyed() = disposables.clear()
}

/** The save's callbacks: 0 the user was saved (back to the profile), 1 the server refused. */
class EditProfileCallback(val vm: EditProfileViewModel, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        vm.progressImpl.setProgressVisible(false)
        when (kind) {
            0 -> vm.host.onBack()
            else -> {
                vm.logger.error("saveChanges", value as Throwable)
                vm.host.binding.editEmail.error = value.message
            }
        }
    }
}
