/*
 * Drives the login screens from the program's start against a StubServer: the login button's
 * rules, the SMS code, the name screen for a new user, and the country picker. submitPhone leaves
 * the code screen up; each test then decides what goes into the PinView. activity is reassigned
 * when the first test relaunches, and screen() always reads the current one. The server's
 * loginCode is looked up by the number's digits only.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.chaos.view.PinView
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.waitFor
import com.taxikey.passenger.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.StubServer

/** Logging in through the real screens, from the program's start, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private val server: StubServer = StartApp.startBackend()
    /**
     * A var because the returning-user half of the first test relaunches the program and screen()
     * must then read the new activity.
     */
    private var activity = StartApp.launch() as FragmentActivity

    @After
    fun stop() = server.stop()

    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** Types the number, agrees, taps login and waits for the code screen. */
    private fun submitPhone(phone: String): LoginCodeFragment {
        val phoneScreen = screen() as LoginPhoneFragment
        phoneScreen.binding.checkConsent.isChecked = true
        phoneScreen.binding.editPhone.setText("+421 900")
        assertFalse("an incomplete number cannot log in", phoneScreen.binding.btnLogin.isEnabled)
        // The button needs both a complete number and consent; each of the three checks changes
        // only one of them.
        phoneScreen.binding.editPhone.setText(phone)
        assertTrue(phoneScreen.binding.btnLogin.isEnabled)
        phoneScreen.binding.checkConsent.isChecked = false
        assertFalse("login needs the consent", phoneScreen.binding.btnLogin.isEnabled)
        phoneScreen.binding.checkConsent.isChecked = true
        phoneScreen.binding.btnLogin.performClick()
        waitFor("the code screen") { screen() is LoginCodeFragment }
        return screen() as LoginCodeFragment
    }

    @Test
    fun newUserGivesANameAndLaterLoginsGoStraightToMain() {
        val codeScreen = submitPhone("+421 900 123 456")
        // Digits only: "+421 900 123 456" is looked up as "421900123456".
        val code = server.loginCode("421900123456")
        // The PinView has exactly one cell per digit of the server's code.
        assertEquals(code.length, (codeScreen.binding.inputCode as PinView).itemCount)
        (codeScreen.binding.inputCode as PinView).setText(code)
        // A right code stores TOKEN; a new user has no name yet, so the name screen follows.
        waitFor("the name screen") { screen() is LoginNameFragment }
        assertTrue(AppPreferences.getString("TOKEN") != null)

        val nameScreen = screen() as LoginNameFragment
        // Next stays disabled until a name is typed.
        assertFalse(nameScreen.binding.btnNext.isEnabled)
        nameScreen.binding.editName.setText("Jana")
        assertTrue(nameScreen.binding.btnNext.isEnabled)
        nameScreen.binding.btnNext.performClick()
        // The login activity finishing marks the hand-off; the recorded intent, not a running
        // MainActivity, is checked below.
        waitFor("the main screen") { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Later, without the token (another device): the user has a name, so no name screen.
        AppPreferences.getPrefs().edit().remove("TOKEN").commit()
        // A fresh launch with TOKEN removed; the server keeps the name given above, so a correct
        // code leads straight to the main screen.
        activity = StartApp.launch() as FragmentActivity
        val again = submitPhone("+421 900 123 456")
        (again.binding.inputCode as PinView).setText(server.loginCode("421900123456"))
        waitFor("the main screen") { activity.isFinishing }
        // The name screen was skipped on the way.
        assertTrue(screen() !is LoginNameFragment)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongCodeClearsThePinAndShowsTheError() {
        val codeScreen = submitPhone("+421 900 765 432")
        val code = server.loginCode("421900765432")
        // Shifts each digit by one, with 9 wrapping to 0, so every position is wrong: "4096"
        // becomes "5107".
        val wrong = code.map { if (it == '9') '0' else it + 1 }.joinToString("")
        val pin = codeScreen.binding.inputCode as PinView
        pin.setText(wrong)
        // The error shows only after the server answers, so it is polled.
        waitFor("the error") { codeScreen.binding.textError.visibility == android.view.View.VISIBLE }
        assertEquals(activity.getString(R.string.screen_login_code_invalid), codeScreen.binding.textError.text.toString())
        // The PinView is emptied for a new attempt.
        assertEquals("", pin.text.toString())
        assertTrue(AppPreferences.getString("TOKEN") == null)
    }

    @Test
    fun chosenCountryComesBackToThePhoneScreen() {
        val phoneScreen = screen() as LoginPhoneFragment
        phoneScreen.binding.txtCountryFlag.performClick()
        waitFor("the country list") { screen() is CountryCodeFragment }
        val countries = screen() as CountryCodeFragment
        (countries.binding.editCountryName as android.widget.EditText).setText("Slovak")
        val list = countries.binding.recyclerView as androidx.recyclerview.widget.RecyclerView
        // A manual measure and layout make the RecyclerView create its view holders; with no
        // layout pass, findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(listOf("SK"), countries.adapter.items.map { (it as Country2).isoCode })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the phone screen") { screen() is LoginPhoneFragment }
        val back = screen() as LoginPhoneFragment
        // The chosen country's dialing prefix fills the phone field.
        assertEquals("+421", back.binding.editPhone.text.toString())
        assertEquals("\uD83C\uDDF8\uD83C\uDDF0", back.binding.txtCountryFlag.text.toString())
    }
}
