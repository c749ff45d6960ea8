/*
 * Shows a screen where the user types a code whose length comes from the fragment arguments, under
 * instructions that name the phone number formatted for dialing. onCreateView inflates the layout
 * and builds the binding by hand, and onViewCreated depends on that lateinit binding.
 * onViewCreated wires the back button, fills the instructions, sets up the PinView and then calls
 * the presenter's onStart. The presenter is made lazily from the phone and device code, and
 * onDestroyView calls its onStop. setLoading and hideProgress are the view callbacks that lock and
 * unlock the PIN input.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.chaos.view.PinView
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.taxikey.bratislava.abc.R

class LoginCodeFragment() : BaseFragment("LoginCodeFragment"), LoginCodeView {

    companion object{
        @JvmField
        val defaultInset = ObjectAdapter5(23, 0)
    }

    lateinit var binding: AddressesBinding

    private val phone: String by ArgumentDelegate(0)

    private val deviceCode: String by ArgumentDelegate(1)

    val userCodeLength: Int by ArgumentDelegate(2)

    /**
     * Built on first access, so phone and deviceCode must be readable by then.
     */
    val viewModel by lazy { LoginCodePresenter(this, phone, deviceCode) }

    private val phoneUtilLazy by lazy { PhoneNumberUtil.getInstance() }

    /**
     * Parses the phone with a leading plus and maps its country calling code to a region, for
     * example 421 to "SK". Inside with, countryCode is the parsed number's own field, not this
     * property. A parse failure is thrown again on each read, because lazy caches only a
     * successful result.
     */
    private val countryCode by lazy {
        with(phoneUtilLazy.parse("+$phone", null))
        {
            phoneUtilLazy.getRegionCodeForCountryCode(countryCode) }  }

    private val pinTextWatcher = CodeTextWatcher(this, 2)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_login_code, container, false)
        // Tracks the id of the child being looked up, so a missing one can be reported
        var missingId = R.id.appbar
        // Each required child is looked up in turn, and the first one that is absent skips the
        // rest and falls through to the exception below, which names it.
        val appbarView = findChildViewById(R.id.appbar, view)
        if (appbarView != null) {
            val appbar = AppbarBinding.bind(appbarView)
            missingId = R.id.containerScrollView
            val containerScrollView = findChildViewById(R.id.containerScrollView, view) as NestedScrollView?
            if (containerScrollView != null) {
                missingId = R.id.inputCode
                val inputCode = findChildViewById(R.id.inputCode, view) as PinView?
                if (inputCode != null) {
                    missingId = R.id.txtError
                    val txtError = findChildViewById(R.id.txtError, view) as AppCompatTextView?
                    if (txtError != null) {
                        missingId = R.id.txtInstructions
                        val txtInstructions = findChildViewById(R.id.txtInstructions, view) as AppCompatTextView?
                        if (txtInstructions != null) {
                            missingId = R.id.txtTitle
                            val txtTitle = findChildViewById(R.id.txtTitle, view) as AppCompatTextView?
                            if (txtTitle != null) {
                                missingId = R.id.viewSuccess
                                val viewSuccess = findChildViewById(R.id.viewSuccess, view) as FrameLayout?
                                if (viewSuccess != null) {
                                    val root = view as ConstraintLayout
                                    binding = AddressesBinding(
                                        root, appbar, containerScrollView, inputCode, txtError,
                                        txtInstructions, txtTitle, viewSuccess, 0
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Stops the presenter before the superclass releases the view hierarchy.
        viewModel.onStop();
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ((binding.appbar as AppbarBinding).btnBack as AppCompatImageView).setOnClickLoggedWithDelay(logger, tag = "back") { navigateBackToLogin() }


        // Starts as the phone as passed in, so the instructions still show something when parsing
        // fails.
        var someNumber = phone
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // Using the number's own region as the calling region gives the form dialled from
            // inside that country. The lazy countryCode is first read here, inside the try, so its
            // parse failure is caught as well.
            someNumber = phoneUtil.formatNumberForMobileDialing(
                phoneUtil.parse("+$someNumber", null),
                countryCode,
                true
            )
        } catch (e: NumberParseException) {
            // An unparsable number is shown as it is
        }

        binding.txtInstructions.text = getString(R.string.screen_login_code_instructions).replacePlaceholder(
            "phone_number",
            someNumber
        )


        (binding.inputCode as PinView).itemCount = userCodeLength
        (binding.inputCode as PinView).addTextChangedListener(pinTextWatcher)
        (binding.inputCode as PinView).showKeyboard()


        // The success overlay starts hidden on every newly created view.
        binding.viewSuccess.visibility = View.GONE



        // Called last so that any callback from the presenter finds the views bound and the PIN
        // listener attached.
        viewModel.onStart()

    }

    /** While the code is being checked, the PIN cannot be edited. */
    override fun setLoading(loading: Boolean) {
        binding.inputCode.isEnabled = !loading
    }

    /**
     * Ending progress only re-enables the PIN and leaves everything else as it is.
     */
    override fun hideProgress() = setLoading(false)

    fun navigateBackToLogin() {
        // Returns to whichever screen put this one on the back stack.
        parentFragmentManager.popBackStack()
    }

    /** The code screen for a phone number, with the device code and code length the server gave. */
    constructor(phone: String, deviceCode: String, userCodeLength: Int) : this() {
        // The values go into arguments rather than fields, so they survive when the fragment is
        // recreated through the no-argument constructor.
        arguments = Bundle().apply {
            putString("phone", phone)
            putString("deviceCode", deviceCode)
            putInt("userCodeLength", userCodeLength)
        }
    }
}
