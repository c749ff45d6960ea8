package unnamed

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/** A country of the phone-number picker, by its ISO 3166 code (e.g. "SK"). */
class Country2(val isoCode: String) {
    /** The flag emoji: each letter of the code as a regional indicator symbol. */
    val flag: String = isoCode.uppercase(Locale.ROOT).filter { it in 'A'..'Z' }
        .map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")

    /** "+" and the country's calling code, e.g. "+421" for SK. */
    val dialCode: Lazy<String> = lazy { "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(isoCode) }

    /** The country's name in the current language. */
    val name: String
        get() = Locale("", isoCode).getDisplayCountry(LocaleUtils.getCurrentLocale())

    /** The dial code, as the country list shows it. */
    val code: String
        get() = dialCode.value

    override fun toString(): String = "Country2($isoCode)"
}

/** The countries of the phone-number picker. */
typealias CountryItem = Country2

/** Every country libphonenumber has numbering rules for, sorted by name. */
@Suppress("UNCHECKED_CAST")
fun getSupportedCountries(): List<Country2> = PhoneRegions.getSupportedRegions2()

object PhoneRegions {
    @Suppress("UNCHECKED_CAST")
    fun getSupportedRegions2(): List<Country2> = PhoneRegionsProvider.regionsProvider() as List<Country2>
}

/** Orders list items; kind 5: countries by name. */
class ListComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = (a as Country2).name.compareTo((b as Country2).name)
}
