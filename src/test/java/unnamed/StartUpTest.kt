/*
 * Checks what the main screen has once a new user logs in through the login screens, against a
 * backend set to recommend an upgrade. logIn drives the phone, code and name fragments in turn.
 * Before the name is entered, it checks that the settings were already stored. It then builds
 * MainActivity from the intent the login activity started and waits until the settings repository
 * holds a fetched fragment. On that shared start, one test checks the session values and push
 * registration, one checks the drawer's upgrade entry, and one shows that a fetch failing after
 * the server stops leaves the cached settings as they were.
 */
package unnamed

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.chaos.view.PinView
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.waitFor
import com.taxikey.passenger.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.StubServer

/**
 * What the main screen starts with: the settings a login answers with (SwitchLambda kind 21), the session
 * (company, user, push registration: kind 19), the drawer's upgrade entry; the settings' error path.
 */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val server: StubServer = StartApp.startBackend().apply { recommendUpgrade(true) }
    /**
     * Launched as a field, so every test begins on the login activity's phone screen.
     */
    private val login = StartApp.launch() as FragmentActivity

    @After
    fun stop() = server.stop()

    private fun screen(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** A new user logs in through the screens; the settings of the login's answer are stored; the main screen starts. */
    private fun logIn(phone: String): MainActivity {
        (MainProviders.SETTINGS() as SettingsRepositoryImpl).lastFetched = 0L
        (screen(login) as LoginPhoneFragment).binding.apply {
            editPhone.setText(phone)
            checkConsent.isChecked = true
            btnLogin.performClick()
        }
        waitFor("the code screen") { screen(login) is LoginCodeFragment }
        ((screen(login) as LoginCodeFragment).binding.inputCode as PinView).setText(server.loginCode(phone.filter { it.isDigit() }))
        waitFor("the name screen") { screen(login) is LoginNameFragment }
        // The settings are stored once the code step is done, before any name is entered.
        assertTrue(AppPreferences.getString("SETTINGS")!!.contains("\"upgradeRecommended\":true"))
        (screen(login) as LoginNameFragment).binding.apply {
            editName.setText("Ada")
            btnNext.performClick()
        }
        waitFor("the main screen") { login.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val repository = main.configRepositoryLazy.value as SettingsRepositoryImpl
        // The tests begin only after the main screen's fetch has filled the cached settings.
        waitFor("the fetched settings") { repository.getCachedSettings().fragment != null }
        return main
    }

    @Test
    fun mainScreenKeepsTheSessionAndRegistersForPush() {
        logIn("+421 900 888 333")
        // Variables or attributes may be absent from a request, so the nullable casts skip those
        // requests; any request carrying a pushyToken attribute ends the wait.
        waitFor("the push token with the runtime attributes") {
            server.received().any { ((it["variables"] as Map<*, *>?)?.get("attributes") as Map<*, *>?)?.get("pushyToken") != null }
        }
        assertEquals("company1", AppPreferences.getString("COMPANY_ID"))
        assertEquals("Bratislava", AppPreferences.getString("CITY_NAME"))
        // The default of 0f means that a missing bound fails the assertion instead of throwing.
        assertEquals(48.35f, AppPreferences.getPrefs().getFloat("BOUNDS_NORTH", 0f))
        val token = AppPreferences.getString("PUSHY_TOKEN")
        // The push token stored on the device must be the same one sent in a RuntimeMutation.
        assertTrue(server.received().any { it["operation"] == "RuntimeMutation" && ((it["variables"] as Map<*, *>)["attributes"] as Map<*, *>)["pushyToken"] == token })
    }

    @Test
    fun upgradeEntryShowsWhenTheSettingsRecommendItAndOpensTheStore() {
        val main = logIn("+421 900 888 111")
        MainRouter().openMenu()
        // This runs the posted work of opening the drawer before the upgrade entry's visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val entry = main.binding.navigationMenu.menuItemUpgrade
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}", store.data.toString())
    }

    @Test
    fun aFailedSettingsFetchKeepsTheCachedSettings() {
        val main = logIn("+421 900 888 222")
        val repository = main.configRepositoryLazy.value as SettingsRepositoryImpl
        val cached = repository.getCachedSettings()
        // The server is stopped before lastFetched is reset to 0, so the next fetch is attempted
        // against a backend that no longer answers.
        server.stop()
        repository.lastFetched = 0L
        // test().await() blocks until the fetch ends; exactly one error is expected.
        assertTrue(repository.fetchSettings().test().await().errorCount() == 1)
        // The cache read before the failure must equal the cache read after it.
        assertEquals(cached, repository.getCachedSettings())
    }
}
