/*
 * Routes one-argument callbacks from login, startup, session and navigation-drawer code through a
 * single function object. The kind picks the branch, and the target is cast to the type that
 * branch needs. invoke(o) is the entry point. It handles some results directly: the startup init
 * response, the login response, the place lookup and text changes. It forwards user details to
 * onUserDetails and forwards errors to invoke(e), which picks its own branch by the same kind. A
 * target of the wrong type for a kind fails with ClassCastException at the first cast.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.taxikey.passenger.App
import com.taxikey.passenger.presentation.login.LoginActivity
import com.taxikey.passenger.presentation.main.MainActivity
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.ArrayList
import okhttp3.Call
import okhttp3.WebSocket

/**
 * Function object shared by several callbacks; [kind] selects which callback runs
 * and [target] is the object it works on.
 */
class SwitchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : LambdaBase(1), (Any?) -> Any? {

    /**
     * Handles a loaded user for two kinds: 26 finishes the login-code screen, and any other kind
     * fills the MainActivity drawer header. Both paths cast target without checking, so the kind
     * must match the object given at construction.
     */
    fun onUserDetails(userDetails: UserDetails) {
        val kind = this.kind
        val target = this.target
        when (kind) {
            26 -> {
                val presenter = target as LoginCodePresenter
                presenter.logger.info("onSuccess $userDetails")
                // The same view object is cast to both ScreenFragment and LoginCodeFragment, so it
                // must be both.
                val view = presenter.view
                (view as ScreenFragment).hideProgress()
                val binding = (view as LoginCodeFragment).binding
                val viewSuccess = binding.viewSuccess as FrameLayout
                viewSuccess.show()
                val name = userDetails.name
                val router = presenter.router
                // A null or blank name sends the user to the name-entry screen (for example a name
                // of "  " counts as blank). Any other name goes straight to the main activity.
                if (name == null || name.isBlank()) {
                    (router.value as LoginRouterImpl).logger.info("navigateToLoginName")
                    // The name screen is shown through the static LoginActivity.activity, so a
                    // login activity instance must be set when this runs.
                    val activity = LoginActivity.activity
                    val supportFragmentManager = activity.supportFragmentManager
                    supportFragmentManager.showFragment(AndroidScreenStateDispatcher())
                } else {
                    (router.value as LoginRouterImpl).navigateToMainActivity()
                }
                return
            }

            else -> {
                val activity = target as MainActivity
                val binding = activity.binding
                val txtName = binding.navigationMenu.txtUserName
                // Only a null name falls back to the mobile number. An empty name is shown as it
                // is.
                txtName.text = userDetails.name ?: userDetails.mobile
                val binding1 = activity.binding
                (binding1.navigationMenu.txtUserPhone as AppCompatTextView).text = userDetails.mobile
                return
            }
        }
    }

    /**
     * Returns Unit for side-effect branches and a value for the reactive ones: a Maybe for 20, a
     * Single for 21 and a Place for 22. The mutable locals are declared once so any branch can use
     * them, and they start as 0 or null on every call.
     */
    override fun invoke(o: Any?): Any? {
        val kind = this.kind
        var i = 0
        var bounds: Bounds? = null
        var fragment: Fragment? = null
        var place: Place? = null
        val target = this.target
        when (kind) {
















            // Errors for these kinds go to invoke(e), which picks its branch by the same kind
            // value.
            16, 17, 18 -> {
                invoke(o as Throwable?)
                return Unit
            }


            19 -> {
                val response = o as InitResponse
                // Company fields are written through one editor and committed with apply(), which
                // writes asynchronously. Each number is converted with toFloat().
                if (response.company() != null) {
                    val company = response.company()
                    IndexedList.d(Preferences.logger, "setCompany $company")
                    var f = 0.0f
                    val editor = Preferences.prefs().edit()
                        .putString("COMPANY_ID", company?.id)
                        .putString("COMPANY_LOCALE", company?.locale)
                        .putString("COMPANY_NAME", company?.name())
                        .putString("CITY_NAME", company?.cityName())
                    val center = company?.cityCenter()
                    // Each coordinate defaults to 0.0f when its source is missing. For example, a
                    // company with no bounds stores 0.0f under all four BOUNDS_ keys while the
                    // city center may still be real.
                    val f1 = if (center != null) (center.latitude().toFloat()) else 0.0f
                    val editor1 = editor.putFloat("CITY_CENTER_LATITUDE", f1)
                    val center1 = company?.cityCenter()
                    val f2 = if (center1 != null) (center1.longitude().toFloat()) else 0.0f
                    val editor2 = editor1.putFloat("CITY_CENTER_LONGITUDE", f2)
                    val bounds2 = company?.bounds()
                    val f3 = if (bounds2 != null) (bounds2.north().toFloat()) else 0.0f
                    val editor3 = editor2.putFloat("BOUNDS_NORTH", f3)
                    val bounds3 = company?.bounds()
                    val f4 = if (bounds3 != null) (bounds3.west().toFloat()) else 0.0f
                    val editor4 = editor3.putFloat("BOUNDS_WEST", f4)
                    val bounds4 = company?.bounds()
                    val f5 = if (bounds4 != null) (bounds4.south().toFloat()) else 0.0f
                    val editor5 = editor4.putFloat("BOUNDS_SOUTH", f5)
                    if (company != null) {
                        val bounds5 = company.bounds()
                        if (bounds5 != null) {
                            f = (bounds5.east().toFloat())
                        }
                    }
                    editor5.putFloat("BOUNDS_EAST", f).putString("WEBSITE_URL", company?.websiteUrl())
                        .apply()
                }
                // Settings are kept in memory on the repository and also saved under "SETTINGS".
                // When settings carry bounds, those are passed to Preferences.setBounds after the
                // company bounds were written.
                if (response.settings() != null) {
                    val repository = (target as AppInitializer).settingsRepository.value as LogDnaViewModel
                    val settings = response.settings()!!
                    repository.settings = settings
                    repository.save(settings, "SETTINGS")
                    val settingsBounds = response.settings()!!.bounds()
                    if (settingsBounds != null) {
                        Preferences.setBounds(settingsBounds)
                    }
                }
                val initializer = target as AppInitializer
                val user = response.user()
                // A user in the response is saved and identified in the repository, crash
                // reporting, preferences and the tracker before onLoggedIn. No user clears the
                // stored one and reports onLoggedOut. Every init response therefore ends in
                // exactly one of the two session callbacks.
                if (user != null) {
                    val userRepository = initializer.userRepository.value as UserRepositoryImpl
                    userRepository.saveUser(user)
                    CrashReporting.setUserId(user.id)
                    Preferences.setUserId(user.id)
                    val userTracker = initializer.userTracker.value as UserTracker
                    userTracker.identify(user.id)
                    val sessionObserver = initializer.sessionObserver.value as SessionObserver
                    sessionObserver.onLoggedIn()
                } else {
                    val userRepository = initializer.userRepository.value as UserRepositoryImpl
                    userRepository.currentUser = null
                    Preferences.clearUser()
                    val sessionObserver = initializer.sessionObserver.value as SessionObserver
                    sessionObserver.onLoggedOut()
                }
                return Unit
            }
            20 -> {
                // The Boolean argument is only cast, never read; whether a user is loaded depends
                // on the stored TOKEN alone.
                o as Boolean
                return if ((Preferences.getPrefs().getString("TOKEN", null)) != null) {
                    val interactor = target as SessionInteractor
                    val userService = interactor.userService.value as UserServiceImpl
                    userService.loadUser()
                } else {
                    // Without a token the Maybe completes empty, so subscribers get neither a user
                    // nor an error.
                    Maybe.empty<Any>()
                }
            }

            21 -> {
                val response = o as LoginResponse
                // Token and settings are each optional. A missing loginCode skips both, and the
                // call still succeeds.
                val data = response.loginCode
                val token = if (data != null) data.token else null
                if (token != null) {
                    Preferences.setApiToken(token)
                }
                val data1 = response.loginCode
                val config = if (data1 != null) data1.config else null
                val settingsDto = if (config != null) config.settings else null
                val settings = if (settingsDto != null) SettingsMapper.map(settingsDto) else null
                if (settings != null) {
                    val repository = (target as LoginInteractor).settingsRepository.value as LogDnaViewModel
                    repository.settings = settings
                    repository.save(settings, "SETTINGS")
                }
                if (settings != null) {
                    bounds = settings.bounds()
                }
                if (bounds != null) {
                    Preferences.setBounds(bounds)
                }
                // Always emits true, whether or not a token or settings were present.
                return Single.just<Boolean>(true)
            }


            22 -> {
                val response = o as PlaceResponse
                val result = response.result
                // Prefers the place from the response. With no result or no place, it builds one
                // from the target coordinates.
                val dto = if (result != null) result.place else null
                if (dto != null) {
                    place = PlaceMapper.fromDto(dto)
                }
                if (place == null) {
                    place = PlaceMapper.fromCoordinates(target as Coordinates)
                }
                val id = place.id
                val name = place.name()
                val address = place.address()
                val coordinates = target as Coordinates
                // The returned place always carries the target coordinates. For example, a
                // looked-up place keeps its id, name and address but takes the target's
                // coordinates.
                return Place(id, name, address, coordinates)
            }

            // Like 16 to 18, these kinds hand errors to invoke(e).
            23, 24, 28 -> {
                invoke(o as Throwable?)
                return Unit
            }


            26 -> {
                // Kind 26 uses the login-code path of onUserDetails.
                onUserDetails(o as UserDetails)
                return Unit
            }

            27 -> {
                val sequence = o as CharSequence?
                val binding = (target as AndroidScreenStateDispatcher).binding
                val btnNext = binding.btnNext as AppCompatButton
                // Next is enabled only for non-blank text: "  " disables it, and a null sequence
                // throws at the !! operator.
                btnNext.isEnabled = !sequence!!.isBlank()
                return Unit
            }

            else -> {
                // Every other kind treats o as UserDetails and takes the drawer-header path of
                // onUserDetails.
                onUserDetails(o as UserDetails)
                return Unit
            }
        }
    }

    /**
     * Error branches picked by kind. The error may be null and is passed through unchanged.
     */
    operator fun invoke(e: Throwable?) {
        when (kind) {
            18 -> {
                val app = target as App
                // Passes the current thread, not the thread where the error arose, to the app's
                // uncaught-exception handler.
                val thread = Thread.currentThread()
                app.handleUncaughtException(thread, e)
            }







            else -> {
                // Any other kind restores the name screen after a failed request. Next is
                // re-enabled so the user can retry, and the error text is made visible before its
                // message is chosen.
                val fragment = (target as LoginNamePresenter).view as AndroidScreenStateDispatcher
                val binding = fragment.binding
                val btnNext = binding.btnNext as AppCompatButton
                btnNext.isEnabled = true
                val binding1 = fragment.binding
                val txtError = binding1.txtError
                txtError.show()
                // Network errors get the network title; all other errors get the system title.
                if (Errors.isNetworkError(e)) {
                    val binding2 = fragment.binding
                    val message = fragment.getString(com.taxikey.bratislava.abc.R.string.dialog_error_network_title)
                    binding2.txtError.setText(message)
                } else {
                    val binding2 = fragment.binding
                    val message = fragment.getString(com.taxikey.bratislava.abc.R.string.dialog_error_system_title)
                    binding2.txtError.setText(message)
                }
            }
        }
    }
}
