/*
 * A function object whose result depends on kind. Kind 0 turns the phone library's supported
 * regions into Country2 values sorted with ListComparator(5). Any other kind returns the
 * PhoneNumberUtil held by AppHolder. The companion keeps one instance of each.
 */
package unnamed

import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneRegionsProvider(@JvmField val kind: Int) : () -> Any?  {


    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> {

                PhoneNumberUtil.getInstance().supportedRegions!!
                    .map { Country2(it!!) }
                    .sortedWith(ListComparator(5))

            }
            else -> {
                val appHolder = AppHolder.phoneNumberUtil
                appHolder.value as PhoneNumberUtil
            }
        }
    }
    companion object {
        @JvmField
        val regionsProvider = PhoneRegionsProvider(0)

        @JvmField
        val phoneNumberUtilProvider = PhoneRegionsProvider(1)
    }

}
