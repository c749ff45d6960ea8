package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.taxikey.passenger.presentation.main.MainActivity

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
