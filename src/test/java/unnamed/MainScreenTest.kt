/*
 * Logs a new user in through the login screens, then checks the main screen's drawer and logout.
 * The drawer must show the header name and phone and the eight menu rows in order, and "Order a
 * taxi" must close it. Logout through MainRouter must lead back to the phone screen. logIn builds
 * MainActivity from the intent the finishing login activity recorded, as Robolectric does not
 * start it. The drawer is opened and the looper idled before rowTitles reads the recycler.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import com.chaos.view.PinView
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.waitFor
import com.taxikey.passenger.presentation.login.LoginActivity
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

/** The main screen after a login through the real screens: the drawer menu, its header, logout. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Created for each test instance, before the launch below, and stopped after each test.
     */
    private val server: StubServer = StartApp.startBackend()
    private val login = StartApp.launch() as FragmentActivity

    @After
    fun stop() = server.stop()

    private fun screen(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** A new user logs in with the phone, the SMS code and the name; the main screen starts. */
    private fun logIn(phone: String, name: String): MainActivity {
        val phoneScreen = screen(login) as LoginPhoneFragment
        phoneScreen.binding.editPhone.setText(phone)
        phoneScreen.binding.checkConsent.isChecked = true
        phoneScreen.binding.btnLogin.performClick()
        waitFor("the code screen") { screen(login) is LoginCodeFragment }
        val codeScreen = screen(login) as LoginCodeFragment
        (codeScreen.binding.inputCode as PinView).setText(server.loginCode(phone.filter { it.isDigit() }))
        waitFor("the name screen") { screen(login) is LoginNameFragment }
        val nameScreen = screen(login) as LoginNameFragment
        nameScreen.binding.editName.setText(name)
        nameScreen.binding.btnNext.performClick()
        waitFor("the main screen") { login.isFinishing }
        // Builds the main activity from the login activity's recorded intent; setup() takes it
        // through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /**
     * Reads only laid-out rows, in child order; the test also checks the adapter count, so no row
     * can be missing from the list of titles.
     */
    private fun rowTitles(main: MainActivity): List<String> {
        val recycler = main.binding.navigationMenu.recyclerMenu
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.txtMenuTitle)!!.text.toString() }
    }

    @Test
    fun drawerShowsTheMenuAndTheUsersName() {
        val main = logIn("+421 900 222 333", "Jana")
        // The header may fill after the activity starts, so it is polled.
        waitFor("the user's name in the drawer header") { main.binding.navigationMenu.txtUserName.text.toString() == "Jana" }
        // Only digits are compared, so the header's formatting of the number does not matter.
        assertEquals("421900222333", main.binding.navigationMenu.txtUserPhone.text.toString().filter { it.isDigit() })

        main.binding.menuDrawer.openDrawer(GravityCompat.START)
        // Runs the drawer's opening so its rows are laid out.
        shadowOf(Looper.getMainLooper()).idle()
        val titles = rowTitles(main)
        assertEquals(8, main.menuAdapter.itemCount)
        assertEquals(listOf(R.string.menu_order_taxi, R.string.menu_rides, R.string.menu_payment, R.string.menu_invitation,
            R.string.menu_call, R.string.menu_support, R.string.menu_driver, R.string.menu_website).map { main.getString(it) }, titles)

        // "Order a taxi" closes the drawer over the main screen.
        main.binding.navigationMenu.recyclerMenu.getChildAt(titles.indexOf(main.getString(R.string.menu_order_taxi))).performClick()
        // Lets the drawer's close finish before isDrawerOpen is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!main.binding.menuDrawer.isDrawerOpen(GravityCompat.START))
        // Only the drawer closed; the menu list itself stays visible.
        assertEquals(View.VISIBLE, main.binding.navigationMenu.recyclerMenu.visibility)
    }

    @Test
    fun logoutReturnsToThePhoneLoginScreen() {
        val main = logIn("+421 900 444 555", "Peter")
        assertTrue(AppPreferences.getString("TOKEN") != null)
        // The router the profile screen's logout and an unauthorized answer call.
        MainRouter().navigateToLogin()
        // Acts on the current activity: the main screen finishes and TOKEN is cleared.
        assertTrue(main.isFinishing)
        assertTrue(AppPreferences.getString("TOKEN") == null)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // Built from the recorded intent; after idling, it must show the phone screen, not the
        // code or name screen.
        val again = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen(again) is LoginPhoneFragment)
    }
}
