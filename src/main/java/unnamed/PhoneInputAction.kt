/*
 * Callback that, for variant 0, treats its argument as a country item, stores it on the login
 * fragment and shows the keyboard for the phone field.
 */
package unnamed

import android.os.Build
import android.text.Selection
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class PhoneInputAction(
    private val fragment: LoginPhoneFragment,
    private val variant: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                val country = value as CountryItem
                fragment.setCountryItem(country)
                fragment.binding.editPhone.showKeyboard()
            }

        }
    }
}
