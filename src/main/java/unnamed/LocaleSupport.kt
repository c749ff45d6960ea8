package unnamed

import android.app.LocaleManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import com.taxikey.passenger.App
import java.util.Locale

/** System services the locale lookup reads, created on first use. */
object SystemServices {
    val localeManager: Lazy<Any?> = lazy { App.instance.getSystemService(LocaleManager::class.java) }
}

/** The first locale of a list, or null for an empty list. */
object LocaleConverter {
    fun toLocale(locales: LocaleList): Locale? = if (locales.isEmpty) null else locales.get(0)
}

/** The device's configuration, whose locales are the display locales. */
object LocaleListHolder {
    fun getDefault(): Configuration = Resources.getSystem().configuration
}

/** The languages the app is translated into: Slovak first, then English. */
object LocaleInitializers {
    val firstSet: () -> Any? = { setOf("sk") }
    val secondSet: () -> Any? = { setOf("en") }
    val thirdSet: () -> Any? = { emptySet<String>() }
    val supportedLanguages: () -> Any? = {
        (LocaleUtils.firstLocaleSet.value as Set<*>) + (LocaleUtils.secondLocaleSet.value as Set<*>) +
            (LocaleUtils.thirdLocaleSet.value as Set<*>)
    }
}
