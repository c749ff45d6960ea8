/*
 * Logs a new passenger in through the real screens, starts the main activity from the intent the
 * login activity recorded, and opens the drawer's invitation entry. It then checks the invite
 * screen's title, link, QR image and share chooser. The link is built from this server's port, so
 * it also shows that the settings came from this test's server. The settings repository's
 * lastFetched is zeroed before the login, and the drawer is opened only once the presenter's
 * settings hold that link.
 */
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

/** Invite friends: the drawer's Invitation entry shows the passenger link and shares it through a chooser. */
@RunWith(RobolectricTestRunner::class)
class InvitationTest {
    /**
     * Field initializers run for each new instance JUnit creates per test method, so every test
     * gets its own server, which stop() shuts afterwards.
     */
    private val server: StubServer = StartApp.startBackend()
    /**
     * Declared after the server, so the program launches only once the server is up.
     */
    private val login = StartApp.launch() as FragmentActivity

    @After
    fun stop() = server.stop()

    /**
     * The fragment now in the activity's container, or null; each waitFor below polls it to see
     * which screen the flow has reached.
     */
    private fun screen(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun invitationSharesThePassengerLink() {
        (MainProviders.SETTINGS() as SettingsRepositoryImpl).lastFetched = 0L
        // A new user logs in through the screens; the main screen starts and fetches the settings.
        val phone = "+421 900 777 888"
        (screen(login) as LoginPhoneFragment).binding.apply {
            editPhone.setText(phone)
            // Without consent the login button stays disabled, as LoginFlowTest checks.
            checkConsent.isChecked = true
            btnLogin.performClick()
        }
        // Next, the code the server keeps for the number is typed into the PinView, looked up by
        // digits only ("+421 900 777 888" becomes "421900777888"); no button is pressed after it.
        waitFor("the code screen") { screen(login) is LoginCodeFragment }
        ((screen(login) as LoginCodeFragment).binding.inputCode as PinView).setText(server.loginCode(phone.filter { it.isDigit() }))
        waitFor("the name screen") { screen(login) is LoginNameFragment }
        (screen(login) as LoginNameFragment).binding.apply {
            editName.setText("Eva")
            btnNext.performClick()
        }
        // Robolectric records the main activity's intent but does not launch it, so the next line
        // builds it from that intent.
        waitFor("the main screen") { login.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val passengerLink = "http://127.0.0.1:${server.port()}/invite/passenger"
        // Polled rather than checked once, as the settings arrive after the main screen starts.
        waitFor("this server's settings") { main.getPresenter().configRepositoryLazy.value.let { it as SettingsRepositoryImpl }.getConfig().fragment?.passengerReferralUrl == passengerLink }

        // Invitation from the drawer: the passenger mode, as the stand-in's settings carry a passenger link.
        main.binding.menuDrawer.openDrawer(GravityCompat.START)
        // Runs the queued drawer work so the menu rows are laid out as children of the recycler.
        shadowOf(Looper.getMainLooper()).idle()
        // Only laid-out rows are children, so the title search below finds the Invitation row only
        // if it is on screen.
        val recycler = main.binding.navigationMenu.recyclerMenu
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtMenuTitle)!!.text.toString() == main.getString(R.string.menu_invitation) }
            .performClick()
        // Runs the click's pending work so the container holds the InviteFragment.
        shadowOf(Looper.getMainLooper()).idle()
        val view = (screen(main) as InviteFragment).requireView()
        assertEquals(main.getString(R.string.screen_invitation_passenger_title), view.findViewById<TextView>(R.id.toolbarTitle)!!.text.toString())
        assertEquals(passengerLink, view.findViewById<TextView>(R.id.txtReferralUrl)!!.text.toString())
        // The link's QR code (drawn by MapCameraAction) replaces the progress bar.
        assertTrue(view.findViewById<android.widget.ImageView>(R.id.qrCodeImage)!!.drawable != null)
        assertEquals(android.view.View.GONE, view.findViewById<android.view.View>(R.id.progressBar)!!.visibility)

        // Share: a chooser over ACTION_SEND with the message template filled with the app name and the link.
        view.findViewById<android.view.View>(R.id.btnShare)!!.performClick()
        // The chooser is recorded, not shown; nextStartedActivity takes it off the shadow's queue.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra overload is deprecated from API 33 on; this keeps the
        // warning quiet.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("Ride with RIDEHUB: $passengerLink", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
