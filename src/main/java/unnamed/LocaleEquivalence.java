/*
 * Locale helpers: one parses a BCP 47 tag, and the other decides whether two locales count as
 * equivalent.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Locale;
import androidx.core.text.ICUCompat;

public abstract class LocaleEquivalence {
    public static final Locale[] pseudoLocales = {new Locale("en", "XA"), new Locale("ar", "XB")};

    public static Locale toLocale(String str) {
        return Locale.forLanguageTag(str);
    }

    /**
     * Equal locales match and different languages never do. The en-XA and ar-XB pseudo-locales
     * match only when the two locales are equal. In any other case the maximized script decides.
     */
    public static boolean areLocalesEquivalent(@NonNull Locale locale, @NonNull Locale locale2) {
        if (locale.equals(locale2)) {
            return true;
        }
        if (!locale.getLanguage().equals(locale2.getLanguage())) {
            return false;
        }
        for (Locale pseudoLocale : pseudoLocales) {
            if (pseudoLocale.equals(locale)) {
                return false;
            }
        }
        for (Locale pseudoLocale : pseudoLocales) {
            if (pseudoLocale.equals(locale2)) {
                return false;
            }
        }
        // If no script can be derived, only the first locale's country is checked: an empty
        // country matches any second country, and otherwise both countries must be equal.
        String str = ICUCompat.maximizeAndGetScript(locale);
        if (str.isEmpty()) {
            String country = locale.getCountry();
            if (!country.isEmpty() && !country.equals(locale2.getCountry())) {
                return false;
            }
            return true;
        }
        return str.equals(ICUCompat.maximizeAndGetScript(locale2));
    }
}
