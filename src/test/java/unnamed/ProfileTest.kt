package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowDialog
import stub.StubServer

/** The profile: opened from the drawer's header; edit the name (shown at once there and in the header), open the erasure page, log out. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val server: StubServer = StartApp.startBackend()
    private val login = StartApp.launch() as FragmentActivity

    @After
    fun stop() = server.stop()

    private fun screen(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A new user logs in with the phone, the SMS code and the name; the main screen starts. */
    private fun logIn(phone: String, name: String): MainActivity {
        val phoneScreen = screen(login) as LoginPhoneFragment
        phoneScreen.binding.editPhone.setText(phone)
        phoneScreen.binding.checkConsent.isChecked = true
        phoneScreen.binding.btnLogin.performClick()
        waitFor("the code screen") { screen(login) is LoginCodeFragment }
        (((screen(login) as LoginCodeFragment).binding.inputCode) as PinView).setText(server.loginCode(phone.filter { it.isDigit() }))
        waitFor("the name screen") { screen(login) is LoginNameFragment }
        val nameScreen = screen(login) as LoginNameFragment
        nameScreen.binding.editName.setText(name)
        nameScreen.binding.btnNext.performClick()
        waitFor("the main screen") { login.isFinishing }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /** Opens the drawer and taps its header (the user's card): the profile screen shows the user. */
    private fun openProfile(main: MainActivity, name: String): ProfileFragment {
        main.binding.menuDrawer.openDrawer(GravityCompat.START)
        idle()
        main.binding.navigationMenu.cardProfile.performClick()
        idle()
        val profile = screen(main) as ProfileFragment
        waitFor("the user's name on the profile") { profile.requireView().findViewById<TextView>(R.id.txtUserName)!!.text.toString() == name }
        return profile
    }

    private fun menuRow(main: MainActivity, profile: ProfileFragment, title: Int) =
        profile.requireView().findViewById<RecyclerView>(R.id.recyclerMenu)!!.let { menu ->
            (0 until menu.childCount).map { menu.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.txtMenuTitle)!!.text == main.getString(title) }
        }

    @Test
    fun profileShowsEditsAndLogsOut() {
        val main = logIn("+421 900 777 888", "Jana")
        val profile = openProfile(main, "Jana")
        assertEquals("421900777888", profile.requireView().findViewById<TextView>(R.id.txtUserPhone)!!.text.toString().filter { it.isDigit() })

        // Edit: the form holds the name; a new name and e-mail are saved and the form closes.
        menuRow(main, profile, R.string.menu_edit_profile).performClick()
        idle()
        val edit = screen(main) as EditProfileFragment
        waitFor("the name in the form") { edit.binding.editName.text.toString() == "Jana" }
        edit.binding.editName.setText("Jana Novak")
        edit.binding.editEmail.setText("jana@example.com")
        edit.binding.btnSubmit.performClick()
        waitFor("the form to close") { screen(main) is ProfileFragment }
        // The saved user is shown at once, on the profile and in the drawer's header.
        waitFor("the new name on the profile") { profile.requireView().findViewById<TextView>(R.id.txtUserName)!!.text.toString() == "Jana Novak" }
        assertEquals("jana@example.com", profile.requireView().findViewById<TextView>(R.id.txtUserEmail)!!.text.toString())
        assertEquals("Jana Novak", main.binding.navigationMenu.txtUserName.text.toString())

        // Erase opens the erasure page in the browser.
        menuRow(main, profile, R.string.menu_erase).performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!.endsWith("/erasure"))

        // Log out asks first; "Yes" returns to the phone-login screen.
        menuRow(main, profile, R.string.menu_log_out).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.dialog_logout_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
        assertTrue(AppPreferences.getString("TOKEN") == null)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        val again = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        idle()
        assertTrue(screen(again) is LoginPhoneFragment)
    }
}
