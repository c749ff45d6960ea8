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
     * Kind 26 treats target as a LoginCodePresenter, and any other kind treats it as a
     * MainActivity.
     */
    fun onUserDetails(userDetails: UserDetails) {
        val kind = this.kind
        val target = this.target
        when (kind) {
            26 -> {
                val presenter = target as LoginCodePresenter
                presenter.logger.info("onSuccess $userDetails")
                val view = presenter.view
                (view as ScreenFragment).hideProgress()
                val binding = (view as LoginCodeFragment).binding
                val viewSuccess = binding.viewSuccess as FrameLayout
                viewSuccess.show()
                val name = userDetails.name
                val router = presenter.router
                // A null or blank name sends the user to name entry first. Otherwise they go
                // straight to main.
                if (name == null || name.isBlank()) {
                    (router.value as LoginRouterImpl).logger.info("navigateToLoginName")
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
                // The header shows the phone number when no name is set.
                txtName.text = userDetails.name ?: userDetails.mobile
                val binding1 = activity.binding
                (binding1.navigationMenu.txtUserPhone as AppCompatTextView).text = userDetails.mobile
                return
            }
        }
    }

    /**
     * Dispatches on kind. Both o and target are cast to the types that kind expects, so a
     * mismatched pair throws ClassCastException. The return value is Unit, Boolean, a controller,
     * a Place, a Maybe or a Single, depending on kind.
     */
    override fun invoke(o: Any?): Any? {
        val kind = this.kind
        // i is the Boolean result for kind 2 and the loop index for kind 15.
        var i = 0
        var bounds: Bounds? = null
        var fragment: Fragment? = null
        val target = this.target
        when (kind) {
















            16, 17, 18 -> {
                invoke(o as Throwable?)
                return Unit
            }


            20 -> {
                o as Boolean
                // Without a stored token no user request is made and the Maybe completes empty.
                // The Boolean argument is ignored.
                return if ((Preferences.getPrefs().getString("TOKEN", null)) != null) {
                    val interactor = target as SessionInteractor
                    val userService = interactor.userService.value as UserServiceImpl
                    userService.loadUser()
                } else {
                    Maybe.empty<Any>()
                }
            }

            21 -> {
                val response = o as LoginResponse
                val data = response.loginCode
                // A response without a token leaves any previously stored token in place.
                val token = if (data != null) data.token else null
                if (token != null) {
                    Preferences.setApiToken(token)
                }
                // The settings that come with the login are stored by the lines in SwitchLambda.2.kt,
                // which wait for the settings classes the first commit lacks.
                // Emits true even when no token or settings were saved.
                return Single.just<Boolean>(true)
            }


            23, 24, 28 -> {
                invoke(o as Throwable?)
                return Unit
            }


            26 -> {
                onUserDetails(o as UserDetails)
                return Unit
            }

            27 -> {
                val sequence = o as CharSequence?
                val binding = (target as AndroidScreenStateDispatcher).binding
                val btnNext = binding.btnNext as AppCompatButton
                // A null text throws, and blank text disables the button.
                btnNext.isEnabled = !sequence!!.isBlank()
                return Unit
            }

            else -> {
                onUserDetails(o as UserDetails)
                return Unit
            }
        }
    }

    /**
     * Handles the failure or completion kinds. e may be null.
     */
    operator fun invoke(e: Throwable?) {
        when (kind) {







            else -> {
                val fragment = (target as LoginNamePresenter).view as AndroidScreenStateDispatcher
                val binding = fragment.binding
                val btnNext = binding.btnNext as AppCompatButton
                // The button is re-enabled so the user can retry.
                btnNext.isEnabled = true
                val binding1 = fragment.binding
                val txtError = binding1.txtError
                txtError.show()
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
