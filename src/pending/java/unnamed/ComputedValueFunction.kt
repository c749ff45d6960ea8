/*
 * Produces one of five values for a Country2, chosen by kind: 0 gives the numeric calling code, 1
 * the plus-prefixed dial code, 2 a region-only Locale, 3 the display country, and any other kind
 * the search words.
 */
package unnamed

import java.util.Locale
import kotlin.jvm.functions.Function0

class ComputedValueFunction(
    val source: Country2,
    val kind: Int
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> country()
            1 -> dial()
            2 -> locale()
            3 -> display()
            else -> search()
        }
    }

    private fun country(): String {
        val code = source.phoneNumberUtil.value.getCountryCodeForRegion(source.regionCode)

        // A code of zero or less yields an empty string instead of a number.
        return if (code > 0) {
            code.toString()
        } else {
            ""
        }
    }

    private fun dial(): String {
        return "+${source.dialCode.value}"
    }

    private fun locale(): Locale {
        return Locale("", source.regionCode)
    }

    private fun display(): String {
        return source.locale.value.displayCountry
    }

    private fun search(): List<String> {
        val cleanName = TextNormalizer.normalize(source.countryName())
        // The name is lowercased with the country's locale, then split on single spaces, so
        // repeated spaces produce empty entries.
        return cleanName.lowercase(source.locale.value).split(" ")
    }
}
