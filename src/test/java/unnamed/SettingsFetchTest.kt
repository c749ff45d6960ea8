package unnamed

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.view.GravityCompat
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

/** The settings fetch of the main screen and the menu entries the settings feed: Call and Driver. */
@RunWith(RobolectricTestRunner::class)
class SettingsFetchTest {
    private val server: StubServer = StartApp.startBackend()
    private val login = StartApp.launch() as FragmentActivity

    @After
    fun stop() = server.stop()

    private fun screen(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun mainScreenFetchesTheSettingsAndCallDialsTheDispatchingPhone() {
        // The app's one settings repository outlives a test here: its minute starts anew, as in a new process.
        (MainProviders.SETTINGS() as SettingsRepositoryImpl).lastFetched = 0L
        // A new user logs in through the screens; the main screen starts.
        val phone = "+421 900 666 777"
        (screen(login) as LoginPhoneFragment).binding.apply {
            editPhone.setText(phone)
            checkConsent.isChecked = true
            btnLogin.performClick()
        }
        waitFor("the code screen") { screen(login) is LoginCodeFragment }
        ((screen(login) as LoginCodeFragment).binding.inputCode as PinView).setText(server.loginCode(phone.filter { it.isDigit() }))
        waitFor("the name screen") { screen(login) is LoginNameFragment }
        (screen(login) as LoginNameFragment).binding.apply {
            editName.setText("Eva")
            btnNext.performClick()
        }
        waitFor("the main screen") { login.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()

        // The presenter fetched the stand-in's settings; they are cached and stored.
        val repository = main.getPresenter().configRepositoryLazy.value as SettingsRepositoryImpl
        waitFor("the stored settings") { AppPreferences.getString("SETTINGS") != null }
        assertTrue(AppPreferences.getString("SETTINGS")!!.contains("15550000000"))
        assertEquals("15550000000", repository.getConfig().getCallNumber())

        // The Call entry dials the dispatching phone, the Driver entry opens the registration page.
        main.binding.menuDrawer.openDrawer(GravityCompat.START)
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = main.binding.navigationMenu.recyclerMenu
        fun row(title: Int) = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtMenuTitle)!!.text.toString() == main.getString(title) }
        row(R.string.menu_call).performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+15550000000", dial.data.toString())
        row(R.string.menu_driver).performClick()
        val driver = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, driver.action)
        assertTrue(driver.data.toString(), driver.data.toString().matches(Regex("http://127\\.0\\.0\\.1:\\d+/drivers")))
    }
}
