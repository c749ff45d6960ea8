/*
 * Runs one of three login-screen reactions chosen by kind. A kind of 0 turns the loading state on
 * and 1 turns it off. Any other value logs the error, then shows the invalid-phone message with a
 * tappable registration link and refreshes the fragment state.
 */
package unnamed

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import com.taxikey.bratislava.abc.R

class LoginViewAction(val view: LoginPhonePresenter, val kind: Int) : LambdaBase(0), () -> Unit {

  override operator fun invoke() {
    when (kind) {
      0 -> view.view.setLoading(true)
      1 -> view.view.setLoading(false)
      else -> {
        TaggedLogger.debug(view.logger, "onLoginError")
        // This branch requires the presenter's view to be a LoginPhoneFragment, or the cast throws
        // ClassCastException.
        val fragment = view.view as LoginPhoneFragment
        TaggedLogger.debug(fragment.logger, "showLoginError")
        fragment.binding.txtErrorMessage.show()
        // The link ends with the current locale's language code; for example, "en" gives the base
        // address followed by "en".
        val url = "https://ride-service.example/" + LocaleUtils.getCurrentLocale().language
        val message = fragment.getString(R.string.screen_login_phone_invalid).replacePlaceholder(
          "register_link",
          "ride-service.example"
        )
        val spannable = SpannableString(message)
        // The link text passed here is the same string put into the register_link placeholder
        // above, so it appears in the message.
        LoginPhoneFragment.applyLink(spannable, message, "ride-service.example", url)
        fragment.binding.txtErrorMessage.text = spannable
        // Without LinkMovementMethod, taps on the span would not open the link.
        fragment.binding.txtErrorMessage.movementMethod = LinkMovementMethod.getInstance()
        fragment.refreshState()
      }
    }
  }
}
