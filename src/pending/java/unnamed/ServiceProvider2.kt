/*
 * Serves as a zero-argument factory selected by an integer id. invoke switches on mId to build a
 * storage, repository or store, fetch an Android system service or the PhoneNumberUtil singleton,
 * or produce a language or locale list. The companion holds one shared instance for each id from 0
 * to 29, and every invoke call repeats the work instead of caching a result. Language lists come
 * from languageList, which returns either the device's languages or the locales declared in the
 * app's locales_config XML resource, depending on mId.
 */
package unnamed

import kotlin.collections.CollectionsKt
import android.content.Context
import android.os.PowerManager
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.xmlpull.v1.XmlPullParser
import java.util.ArrayList
import java.util.Locale

class ServiceProvider2 : BaseLambda, Function0<Any?> {

    /**
     * Fixed at construction. Any id without its own branch, such as 29, takes the else path.
     */
    @JvmField
    val mId: Int

    constructor(i: Int) : super(0) {
        mId = i
    }

    /**
     * Each constructor branch returns a new object on every call. The system service branches use
     * the application context from ContextProvider, and the cast throws if getSystemService
     * returns null.
     */
    override fun invoke(): Any? = when (mId) {
        0 -> HttpClientFactory.createHttpClient()
        1 -> OrderRepository()
        2 -> PaymentMethodsStore()
        3 -> PhoneNumberUtil.getInstance()
        4 -> SharedStore()
        5 -> ContextProvider.appContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        6 -> RepositoryLoader(0)
        7 -> CandidateRemoteStorage("CandidateRemoteStorage")
        8 -> CompanyRemoteStorage("CompanyRemoteStorage")
        9 -> OrderRemoteStorage("OrderRemoteStorage")
        10 -> DocumentsRemoteStorage("DocumentsRemoteStorage")
        11 -> ExtrasRemoteStorage("ExtrasRemoteStorage")
        12 -> HelpRemoteStorage("HelpRemoteStorage")
        13 -> BasicStorage()
        14 -> MessagesRemoteStorage("MessagesRemoteStorage")
        15 -> {
            // Gets the same tag as id 9, and its source and a 9900 ms delay are set before it is
            // returned.
            OrderSyncRemoteStorage("OrderRemoteStorage").also {
                it.source = SharedUtils.createSource()
                it.delayMillis = 9900L
            }
        }
        16 -> CardsRemoteStorage("CardsRemoteStorage")
        17 -> PlaceRemoteStorage("PlaceRemoteStorage")
        18 -> PromotionRemoteStorage("PromotionRemoteStorage")
        19 -> SimpleStorage()
        20 -> UserRemoteStorage("UserRemoteStorage")
        21 -> VoucherRemoteStorage("VoucherRemoteStorage")
        22 -> CompanyRepositoryImpl()
        23 -> ContextProvider.appContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        24 -> UserRepositoryImpl()
        25 -> RepositoryLoader(1)
        // For id 26, languageList returns deviceLanguages. The else branch, reached by id 29,
        // parses locales_config instead.
        26 -> languageList()
        27 -> Locale.getAvailableLocales()
        // Passes the primary languages and the secondary languages, the latter after b0, to I.
        // Both values are cast to List and fail if they hold another type.
        28 -> CollectionsKt.I(
            LocaleSupport.primaryLanguages.value as List<*> as Iterable<*>,
            CollectionsKt.b0(LocaleSupport.secondaryLanguages.value as List<*> as Iterable<*>) as Iterable<*>
        )
        else -> languageList()
    }

    companion object {
        @JvmField val HTTP_CLIENT_FACTORY: ServiceProvider2 = ServiceProvider2(0)
        @JvmField val ORDER_REPOSITORY: ServiceProvider2 = ServiceProvider2(1)
        @JvmField val PAYMENT_METHODS_STORE: ServiceProvider2 = ServiceProvider2(2)
        @JvmField val PHONE_NUMBER_UTIL: ServiceProvider2 = ServiceProvider2(3)
        @JvmField val SHARED_STORE: ServiceProvider2 = ServiceProvider2(4)
        @JvmField val POWER_MANAGER: ServiceProvider2 = ServiceProvider2(5)
        @JvmField val REPOSITORY_LOADER: ServiceProvider2 = ServiceProvider2(6)
        @JvmField val CANDIDATE_REMOTE_STORAGE: ServiceProvider2 = ServiceProvider2(7)
        @JvmField val COMPANY_REMOTE_STORAGE: ServiceProvider2 = ServiceProvider2(8)
        @JvmField val ORDER_REMOTE_STORAGE: ServiceProvider2 = ServiceProvider2(9)
        @JvmField val DOCUMENTS_REMOTE_STORAGE: ServiceProvider2 = ServiceProvider2(10)
        @JvmField val EXTRAS_REMOTE_STORAGE: ServiceProvider2 = ServiceProvider2(11)
        @JvmField val HELP_REMOTE_STORAGE: ServiceProvider2 = ServiceProvider2(12)
        @JvmField val BASIC_STORAGE: ServiceProvider2 = ServiceProvider2(13)
        @JvmField val MESSAGES_REMOTE_STORAGE: ServiceProvider2 = ServiceProvider2(14)
        @JvmField val ORDER_REMOTE_STORAGE_SYNC: ServiceProvider2 = ServiceProvider2(15)
        @JvmField val CARDS_REMOTE_STORAGE: ServiceProvider2 = ServiceProvider2(16)
        @JvmField val PLACE_REMOTE_STORAGE: ServiceProvider2 = ServiceProvider2(17)
        @JvmField val PROMOTION_REMOTE_STORAGE: ServiceProvider2 = ServiceProvider2(18)
        @JvmField val SIMPLE_STORAGE: ServiceProvider2 = ServiceProvider2(19)
        @JvmField val USER_REMOTE_STORAGE: ServiceProvider2 = ServiceProvider2(20)
        @JvmField val VOUCHER_REMOTE_STORAGE: ServiceProvider2 = ServiceProvider2(21)
        @JvmField val COMPANY_REPOSITORY: ServiceProvider2 = ServiceProvider2(22)
        @JvmField val TELEPHONY_MANAGER: ServiceProvider2 = ServiceProvider2(23)
        @JvmField val USER_REPOSITORY: ServiceProvider2 = ServiceProvider2(24)
        @JvmField val SECOND_REPOSITORY_LOADER: ServiceProvider2 = ServiceProvider2(25)
        @JvmField val LOCALE_LIST: ServiceProvider2 = ServiceProvider2(26)
        @JvmField val AVAILABLE_LOCALES: ServiceProvider2 = ServiceProvider2(27)
        @JvmField val ALL_LOCALES: ServiceProvider2 = ServiceProvider2(28)
        /**
         * Id 29 has no branch of its own and is served by the else path.
         */
        @JvmField val FALLBACK_LOCALE_LIST: ServiceProvider2 = ServiceProvider2(29)
    }

    /**
     * This method is public, so any instance can call it: only mId 26 gives device languages, and
     * every other id parses the XML resource.
     */
    fun languageList(): List<*> {
        val i: Int = mId
        if (i != 26) {
            // languages declared in the app's locales_config resource
            val context: Context = ContextProvider.appContext()
            val list = ArrayList<String>()
            // Any failure while opening or parsing the resource is logged, and the locales
            // collected before it are still returned. A broken file therefore gives a partial or
            // empty list instead of an exception.
            try {
                val xml = context.resources.getXml(com.taxikey.bratislava.abc.R.xml.locales_config)
                while (xml.eventType != XmlPullParser.END_DOCUMENT) {
                    // Takes the value of the first attribute of each locale start tag, whatever
                    // that attribute is called. A tag with no attributes makes getAttributeValue
                    // throw, and the catch below handles it.
                    if (xml.eventType == XmlPullParser.START_TAG && xml.name == "locale") {
                        list.add(xml.getAttributeValue(0))
                    }
                    // Advancing after every event, matched or not, moves the loop toward
                    // END_DOCUMENT.
                    xml.next()
                }
            } catch (e: Exception) {
                ContextUtils.logger.logVerboseThrowable("Cannot parse locales_config.xml", e)
            }
            return CollectionsKt.T(list) as List<*>
        } else {
            return deviceLanguages()
        }
    }

    /**
     * Maps each device locale to its language code in the device's order, then passes the list
     * through B and T. An empty locale array gives an empty list.
     */
    private fun deviceLanguages(): List<*> {
        val value = LocaleSupport.deviceLocales.value as Array<Locale>
        val list = ArrayList<String>(value.size)
        for (locale in value) {
            list.add(locale.language)
        }
        return CollectionsKt.T(CollectionsKt.B(list) as Iterable<*>) as List<*>
    }
}
