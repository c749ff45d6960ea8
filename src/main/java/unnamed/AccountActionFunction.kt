/*
 * A zero-argument function object that runs one profile-screen account action chosen by an integer
 * id: go back, edit profile, log out after confirmation, or open an erasure web page. invoke runs
 * performAction and returns Unit for ids 0 to 3; any other id instead returns a new
 * ProfilePresenter for the owner.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.taxikey.bratislava.abc.R
import io.reactivex.rxkotlin.addTo

class AccountActionFunction(
  val owner: ProfileFragment,
  val actionId: Int,
) : () -> Any? {

  fun performAction() {
    when (actionId) {
      0 -> owner.onBackPressed()
      1 -> {
        val navigator = owner.viewModel.navigator
        navigator.logger.logInfo("navigateToProfilenavigateToEditProfile")
        currentActivity().hideKeyboard()
        val supportFragmentManager: FragmentManager = currentActivity().supportFragmentManager
        supportFragmentManager.showFragment(EditProfileFragment())
      }
      2 -> {
        // Logout runs only when the confirm dialog emits success, and the subscription is added to
        // owner.disposables.
        AppUtils.showConfirmDialog(
          owner = owner,
          host = owner.dialogHost,
          operation = "confirm-logout",
          localizer = null,
          textRes = R.string.dialog_logout_message,
          textStr = null,
          positiveLabelRes = R.string.button_yes,
          negativeLabelRes = R.string.button_no,
        )
          .subscribeSafely(onSuccess = { owner.viewModel.logout() })
          .addTo(owner.disposables)
      }
      else -> {
        // Called through invoke, only id 3 reaches this branch.
        val viewModel = owner.viewModel
        // Account erasure page in the current language
        val url = "https://ride-service.example/${currentLocale().language}/erasure"
        val navigator = viewModel.navigator
        navigator.logger.logInfo("openWebsite $url")
        val uri = Uri.parse(url)
        startExternalActivity(Intent(Intent.ACTION_VIEW, uri))
      }
    }
  }

  override fun invoke(): Any? {
    return when (actionId) {
      0, 1, 2, 3 -> {
        performAction()
        Unit
      }
      else -> ProfilePresenter(
        owner,
      )
    }
  }
}
