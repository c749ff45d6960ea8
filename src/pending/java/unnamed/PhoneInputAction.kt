package unnamed

import android.os.Build
import android.text.Selection
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

/**
 * Variant 0 handles a picked country, and any other variant treats the value as the entered phone
 * text.
 */
class PhoneInputAction(
    private val fragment: LoginPhoneFragment,
    private val variant: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                val country = value as CountryItem
                fragment.onCountrySelected(country)
                CommonUtils.showKeyboard(fragment.binding.editPhone)
            }
            else -> {
                // Guards against re-entry while the phone text is rewritten below
                if (fragment.consentChecked)
                    return
                // Set before setText, because rewriting the field fires this handler again and
                // would otherwise recurse.
                fragment.consentChecked = true
                val enteredPhone = (value as CharSequence).toString()
                Logger.debug(fragment.logger, "onPhoneChanged $enteredPhone")
                ViewVisibility.hide(fragment.binding.txtErrorMessage)
                // The text is rebuilt from the stored digits with a leading plus. It is formatted
                // only when a country ISO code is known.
                var digitsEdited = "+${fragment.phoneDigits}"
                val iso = fragment.countryItem?.isoCode
                    ?: fragment.telephonyManager.simCountryIso
                if (iso != null) {
                    digitsEdited = FormattedPhone(iso, digitsEdited).value as String
                }
                // Rewriting only on a difference avoids a redundant setText and cursor jump.
                if (digitsEdited != enteredPhone) {
                    Logger.debug(fragment.logger, "onPhoneChanged $enteredPhone->$digitsEdited")
                    fragment.binding.editPhone.setText(digitsEdited)
                    fragment.binding.editPhone.text?.let { text ->
                        Selection.setSelection(text, text.length)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            TextCompat.refresh(text)
                    }
                }
                fragment.updateContinueButton()
                // The follow-up action is deferred through a one-millisecond timer instead of
                // running inline.
                Observable.timer(
                    1,
                    TimeUnit.MILLISECONDS
                ).subscribe(
                    ConsumerAdapter(13, FragmentAction(6, fragment, enteredPhone))
                ).addTo(fragment.disposables)
                // Cleared so the next user edit is processed again.
                fragment.consentChecked = false
            }
        }
    }
}
