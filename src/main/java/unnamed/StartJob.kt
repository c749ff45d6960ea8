package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.taxikey.passenger.App
import com.taxikey.passenger.presentation.main.MainActivity
import io.reactivex.Maybe

// The glue of what the app sets up on its own (the start, the settings of a login, the upgrade item)
// under the names SwitchLambda, MainRouter and MainMenuAction use.

// ---- the settings that come with a login (SwitchLambda kind 21) -----------------------------------

/** The settings store the login keeps the settings of its answer in. */
val LoginRepositoryImpl.settingsRepository: Lazy<Any?>
    get() = lazyValue(SettingsComponents.STORE)

object SettingsMapper {
    fun map(settings: SettingsData): Settings = Settings(settings.settingsFragment)
}

/** Reads the config of the loginCode payload: its settings. */
object LoginConfigAdapter : Adapter<LoginConfig> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginConfig {
        var settings: SettingsData? = null
        while (reader.selectName(listOf("settings")) == 0) settings = TypenameAdapter6.obj(true).nullable().fromJson(reader, customScalarAdapters)
        return LoginConfig(settings)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginConfig) {
        writer.name("settings")
        TypenameAdapter6.obj(true).nullable().toJson(writer, customScalarAdapters, value.settings)
    }
}

// ---- the drawer's upgrade item (MainRouter.openMenu, MainMenuAction kinds 10 and 16) ---------------

/** The settings the drawer is opened with: the settings repository, whose current() are the latest settings. */
val MainActivity.settings: Lazy<SettingsRepositoryImpl>
    get() = lazyOf(configRepositoryLazy.value as SettingsRepositoryImpl)

fun SettingsRepositoryImpl.current(): Settings = getCachedSettings()

fun AppUtils.Companion.setVisible(view: android.view.View, visible: Boolean) = view.setVisibleIf(visible)

/** Opens the app's page in the store, where the upgrade is. */
object AppLauncher {
    fun launch(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
    }
}

/** The main activity's parts (MainMenuAction kind 10). */
class MainActivityComponent(val activity: MainActivity)

// ---- the start-up data (SwitchLambda kind 19) ------------------------------------------------------

/** The answer of the current query the app starts with: the session's token, company, user and settings. */
data class InitResponse(val token: String?, val company: CompanyFragment?, val user: UserFragment?, val settings: SettingsData?, val order: Map<*, *>? = null) :
    Query.Data {
    fun company(): CompanyFragment? = company

    fun settings(): Settings? = settings?.let { SettingsMapper.map(it) }

    fun user(): UserDetails? = user?.toUserDetails()
}

/** The company the app serves: its id, locale, name, city (name, centre, bounds) and website. */
class CompanyFragment(
    val id: String,
    val locale: String?,
    private val name: String?,
    private val cityName: String?,
    private val cityCenter: CityCenter?,
    private val bounds: CompanyBounds?,
    private val websiteUrl: String?,
) {
    fun name() = name
    fun cityName() = cityName
    fun cityCenter() = cityCenter
    fun bounds() = bounds
    fun websiteUrl() = websiteUrl

    override fun toString() = "Company(id=$id, name=$name, locale=$locale, cityName=$cityName, websiteUrl=$websiteUrl)"
}

class CityCenter(private val latitude: Double, private val longitude: Double) {
    fun latitude() = latitude
    fun longitude() = longitude
}

class CompanyBounds(private val north: Double, private val east: Double, private val south: Double, private val west: Double) {
    fun north() = north
    fun east() = east
    fun south() = south
    fun west() = west
}

/** Reads the current query's answer (the current session). */
class CurrentQueryDataAdapter : Adapter<InitResponse> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InitResponse {
        var current: InitResponse? = null
        while (reader.selectName(listOf("current")) == 0) current = readObject(reader) { readCurrent(it, customScalarAdapters) }
        return current!!
    }

    private fun readCurrent(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InitResponse {
        var token: String? = null
        var company: CompanyFragment? = null
        var user: UserFragment? = null
        var settings: SettingsData? = null
        var order: Map<*, *>? = null
        while (true) {
            when (reader.selectName(listOf("token", "company", "user", "settings", "order"))) {
                0 -> token = OperatorFactory.firstShared.fromJson(reader, customScalarAdapters)
                1 -> company = readObject(reader) { readCompany(it) }
                2 -> user = readObject(reader) { UserDataAdapter.fromJson(it, customScalarAdapters) }
                3 -> settings = TypenameAdapter6.obj(true).nullable().fromJson(reader, customScalarAdapters)
                4 -> order = com.apollographql.apollo3.api.AnyAdapter.nullable().fromJson(reader, customScalarAdapters) as Map<*, *>?
                else -> return InitResponse(token, company, user, settings, order)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InitResponse) =
        throw UnsupportedOperationException("the current query's answer is only read")

    private fun <T> readObject(reader: JsonReader, read: (JsonReader) -> T): T? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        reader.beginObject()
        return read(reader).also { reader.endObject() }
    }

    private fun readCompany(reader: JsonReader): CompanyFragment {
        val values = HashMap<String, Any?>()
        while (reader.hasNext()) {
            val name = reader.nextName()
            values[name] = when (name) {
                "cityCenter" -> readObject(reader) { readNumbers(it).let { p -> CityCenter(p["latitude"]!!, p["longitude"]!!) } }
                "bounds" -> readObject(reader) { readNumbers(it).let { b -> CompanyBounds(b["north"]!!, b["east"]!!, b["south"]!!, b["west"]!!) } }
                else -> if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
            }
        }
        return CompanyFragment(values["id"] as String, values["locale"] as String?, values["name"] as String?, values["cityName"] as String?,
            values["cityCenter"] as CityCenter?, values["bounds"] as CompanyBounds?, values["websiteUrl"] as String?)
    }

    private fun readNumbers(reader: JsonReader): Map<String, Double> {
        val values = HashMap<String, Double>()
        while (reader.hasNext()) values[reader.nextName()] = reader.nextDouble()
        return values
    }

    companion object {
        @JvmField
        val INSTANCE = CurrentQueryDataAdapter()
    }
}

fun <T> OperatorFactory.obj(adapter: Adapter<T>, buffered: Boolean): ObjectAdapter<T> = adapter.obj(buffered)

/**
 * Loads what the app starts with (the current query) and keeps it (SwitchLambda kind 19): the company,
 * the settings and the user, who is then logged in, or no user, who is logged out.
 */
class AppInitializer {
    val settingsRepository = lazyValue(SettingsComponents.STORE)
    internal val userRepository = lazy { UserRepositoryImpl() }
    val userTracker = lazy { AppLogger }
    val sessionObserver = lazy { SessionObserver() }

    fun load(): Maybe<Any> = getClient(null).query(CurrentQueryDefinition()).toRx()
        .flatMap(RequestTimer(1, "current", nowMillis()))
        .doOnSuccess { SwitchLambda(this, 19)(it) }
        .toMaybe()
}

/** Follows the session: a logged-in user registers for push messages (then pushes the runtime attributes), a logged-out one unregisters. */
class SessionObserver {
    fun onLoggedIn() = PushyRegistrar(App.instance).start()

    fun onLoggedOut() = PushyRegistrar(App.instance).stop()
}

/** The logger of the app's remote log lines, which tags them with the user. */
typealias UserTracker = AppLogger

fun AppLogger.identify(userId: String) = setUserId2(userId)

/** FirebaseHelper under the name the start-up sets the user on Crashlytics with. */
typealias CrashReporting = FirebaseHelper

fun FirebaseHelper.setUserId(userId: String?) = setUserId3(userId)

/** The tag logger under the name the start-up logs the company with. */
typealias IndexedList = TaggedLogger

fun TaggedLogger.Companion.d(logger: TaggedLogger, message: String) = logger.debug(message)

fun AppPreferences.prefs() = getPrefs()

/** Kind 23: the main presenter's start-up load ended. */
class CapturedAction(private val presenter: MainPresenter, val kind: Int) : () -> Unit {
    override fun invoke() = presenter.logger.info("load done")
}
