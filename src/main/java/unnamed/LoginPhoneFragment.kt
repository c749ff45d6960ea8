/*
 * Collects a phone number and a consent tick for login, and only then lets the user continue. The
 * button is enabled only when the typed digits, with a leading plus, form a valid number under
 * libphonenumber and the consent box is checked. The country comes from a chosen item, or else
 * from the SIM, and prefills the dial code. Each edit or checkbox change re-runs validation. The
 * presenter is started last, after every listener is wired.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.taxikey.bratislava.abc.R
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import java.util.Locale

/**
 * Phone number input fragment of the login flow.
 */
class LoginPhoneFragment : BaseFragment("LoginPhoneFragment"), LoginPhoneView {

    lateinit var binding: FragmentLoginPhoneBinding
    private val presenter by unsafeLazy { resolve<LoginPhonePresenter>() }
    /**
     * Read only when no country item has been set yet; it needs an attached activity.
     */
    private val telephonyManagerLazy = unsafeLazy { requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager }
    private val supportedCountries by unsafeLazy { getSupportedCountries() }
    private var consentChecked = false
    private var countryItem: Country2? = null

    private fun updateContinueButton() {
        val digits = getPhoneDigits()
        // The number is parsed with a null region, so it must carry its country code:
        // "421900123456" is checked as "+421900123456". A parse error counts as invalid.
        val valid = try {
            val util = PhoneNumberUtil.getInstance()
            util.isValidNumber(util.parse("+$digits", null))
        } catch (e: NumberParseException) {
            false
        }
        binding.btnLogin.isEnabled = valid && binding.checkConsent.isChecked
    }

    /**
     * A SIM country of "sk" becomes "SK".
     */
    private fun getDefaultCountry(): Country2 = countryItem ?: Country2(
        (telephonyManagerLazy.value.simCountryIso).uppercase(Locale.ROOT)
    )

    /**
     * Keeps only ISO digits, so "+421 900 12" becomes "42190012". A null text gives an empty
     * string.
     */
    private fun getPhoneDigits(): String {
        val text = binding.editPhone.text?.toString() ?: ""
        return buildString {
            for (i in 0 until text.length) {
                val ch = text[i]
                if (PhoneNumberUtils.isISODigit(ch)) append(ch)
            }
        }
    }

    /** Sets country flag and dial code in the UI. */
    fun setCountryItem(item: Country2) {
        logger.info("setCountryItem $item")
        countryItem = item
        binding.txtCountryFlag.text = item.flag
        // Replaces the whole field, so any number typed before is lost.
        binding.editPhone.setText(item.dialCode.value)
        // Moves the cursor to the end so typing continues after the dial code.
        binding.editPhone.setSelection(binding.editPhone.text?.length ?: 0)
        return
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is assigned here, before onViewCreated and every later method uses it.
        return FragmentLoginPhoneBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Country picker button
        binding.txtCountryFlag.setOnClickLogged(logger, tag = "pick_country") {
            presenter.onPickCountry()
        }
        // Runs before the text subscription, whose first emission then validates the prefilled
        // dial code.
        setCountryItem(getDefaultCountry())
        binding.editPhone.textChanges()
            .doOnNext { updateContinueButton() }
            .subscribe()
            .addTo(disposables)

        // Link spans for consent text
        val lang = LocaleUtils.getCurrentLocale().language
        val termUrl = "https://service.example/" + lang + "/terms"
        val privacyUrl = "https://service.example/" + lang + "/privacy"
        val termsTitle = getString(R.string.consent_terms_of_service)
        val privacyTitle = getString(R.string.consent_privacy_policy)
        // The placeholders are replaced by the same titles that applyLink later searches for.
        val consentFull = getString(R.string.consent_agree)
            .replacePlaceholder("terms_of_service", termsTitle)
            .replacePlaceholder("privacy_policy", privacyTitle)
        val spannable = SpannableString(consentFull)
        applyLink(spannable, consentFull, termsTitle, termUrl)
        applyLink(spannable, consentFull, privacyTitle, privacyUrl)
        binding.txtConsent.text = spannable
        // Without this movement method the URL spans would not react to taps.
        binding.txtConsent.movementMethod = LinkMovementMethod.getInstance()


        // Login mode
        logger.debug("showLoginNormal")
        // The error message starts hidden.
        binding.txtErrorMessage.hide()
        // Clear phone button
        binding.btnClearPhone.setOnClickLoggedWithDelay(logger, tag = "clear-phone", block = {
            binding.editPhone.text?.clear()
        })
        binding.checkConsent.setOnCheckedChangeListener { _, checked ->
            consentChecked = checked
            updateContinueButton()
        }

        // Login button
        binding.btnLogin.setOnClickLogged(logger, tag = "login") {
            // Sends bare digits, without the plus used for validation.
            presenter.onLoginClick(getPhoneDigits())
        }

        binding.editPhone.show()

        presenter.onStart()
    }

    /** While the number is being sent, the field and the login button are disabled. */
    override fun setLoading(loading: Boolean) {
        binding.editPhone.isEnabled = !loading
        // Finishing a load re-validates rather than simply re-enabling, so an invalid number keeps
        // the button off.
        if (loading) binding.btnLogin.isEnabled = false else updateContinueButton()
    }

    fun refreshState() = updateContinueButton()

    companion object {
        /** Puts a URL span over the first occurrence of [linkText] in [text]. */
        @JvmStatic
        fun applyLink(spannable: SpannableString, text: String, linkText: String, url: String) {
            val span = URLSpan(url)
            val i = text.indexOf(linkText)
            val length = linkText.length + i
            // A title that does not occur leaves the text without a link.
            if (i < 0) {
                return
            }

            spannable.setSpan(span, i, length, 33)
            return
        }
    }
}
