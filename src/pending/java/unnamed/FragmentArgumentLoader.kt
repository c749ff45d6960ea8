/*
 * Supplier that reads one fragment argument, keyed by the property's name, and casts it to the
 * type that its variant number selects.
 */
package unnamed

import android.location.Location
import androidx.fragment.app.Fragment

internal class FragmentArgumentLoader(
    private val fragment: Any,
    private val property: NamedProperty,
    private val variant: Int
) : () -> Any? {

    // The fragment argument stored under the property's name
    private val argument get() = (fragment as Fragment).arguments?.get(property.name)

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun invoke(): Any? = when (variant) {
        // A wrong type fails the cast, and a missing argument fails too, except for the nullable
        // targets of variants 8, 14 and 22 to 24.
        0, 1, 9, 17, 18, 19 -> argument as String
        2, 7, 10, 11, 12, 13 -> argument as Int
        3, 5, 6 -> argument as Order
        4 -> argument as List<*>
        8 -> argument as Order?
        14 -> argument as Location2?
        15, 16 -> argument as Boolean
        20 -> argument as AddressType
        21 -> argument as OrderMode
        22, 23 -> argument as PaymentMethod3?
        24 -> argument as Location?
        else -> argument as Order
    }
}
