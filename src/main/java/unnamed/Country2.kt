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

    override fun toString(): String = "Country2($isoCode)"
}

/** Every country libphonenumber has numbering rules for, sorted by code. */
fun getSupportedCountries(): List<Country2> = PhoneNumberUtil.getInstance().supportedRegions.sorted().map { Country2(it) }
