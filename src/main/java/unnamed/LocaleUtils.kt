/*
 * Picks the app's display locale by trying candidate language codes in priority order and keeping
 * the first one found in a lazily built set of supported languages. getCurrentLocale gathers the
 * candidates and findSupportedLocale tests each one, logging every check. The lazy locale sets are
 * filled from LocaleInitializers on first access.
 */
package unnamed

import android.app.LocaleManager
import android.os.Build
import android.os.LocaleList
import java.util.Locale

object LocaleUtils {
    @JvmField
    val logger = TaggedLogger("LocaleHelper")

    /**
     * Resolves the locale to use: the application locale, then the device display locale,
     * then the company locale, then "sk", falling back to English.
     */
    @JvmStatic
    fun getCurrentLocale(): Locale {
        val sdkInt = Build.VERSION.SDK_INT
        var applicationLocale: Locale? = null
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            // Per-app locales are read only on API 33 and later. On older versions, or when that
            // gives no locale, the first entry of the LocaleListHolder default list is used.
            val localeManager = SystemServices.localeManager.value as LocaleManager?
            val applicationLocales: LocaleList? = localeManager?.applicationLocales
            if (applicationLocales != null) {
                applicationLocale = LocaleConverter.toLocale(applicationLocales)
            }
        }
        if (applicationLocale == null) {
            applicationLocale = LocaleListHolder.getDefault().locales.get(0)
        }

        val appLanguage = applicationLocale?.language
        // On API 24 and later the display-category default is used, which can differ from the
        // general default locale.
        val defaultLanguage = if (sdkInt >= Build.VERSION_CODES.N) {
            Locale.getDefault(Locale.Category.DISPLAY).language
        } else {
            Locale.getDefault().language
        }
        val companyLanguage = AppPreferences.getPrefs().getString("COMPANY_LOCALE", null)
        val languages = arrayOf(appLanguage, defaultLanguage, companyLanguage, "sk")
        // Candidates are tried in array order and null entries are skipped. For example, an
        // unsupported app "fr" followed by a supported device "de" yields Locale("de").
        return languages.firstNotNullOfOrNull {
            findSupportedLocale(it)
        } ?: Locale.ENGLISH
    }

    @JvmField
    val firstLocaleSet: LazyValue<*> = LazyFactory.lazy(LocaleInitializers.firstSet)
    @JvmField
    val secondLocaleSet: LazyValue<*> = LazyFactory.lazy(LocaleInitializers.secondSet)
    @JvmField
    val thirdLocaleSet: LazyValue<*> = LazyFactory.lazy(LocaleInitializers.thirdSet)
    @JvmField
    val supportedLanguages: LazyValue<*> = LazyFactory.lazy(LocaleInitializers.supportedLanguages)

    @JvmStatic
    fun findSupportedLocale(language: String?): Locale? {
        if (language == null) return null
        // Membership is an exact string match on the language code, and the returned Locale
        // carries only that language.
        val contains = (supportedLanguages.value as Set<*>).contains(language)
        TaggedLogger.log(
            logger,
            "check language:$language,languages:${(supportedLanguages.value as Set<*>).joinToString(",")},contains:${contains}"
        )
        return if (contains) {
            Locale(language)
        } else {
            null
        }
    }
}
