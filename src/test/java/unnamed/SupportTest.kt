package unnamed

import android.os.Looper
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.graphql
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

/** The help form: a logged-in user opens Support from the drawer and sends a message. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    private val server: StubServer = StartApp.startBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun supportFormIsPrefilledAndSendsOnlyWhenComplete() {
        // A user with a name logs in (the token is stored as the app stores it).
        val phone = "+421900555444"
        val deviceCode = (graphql("mutation { loginPhone(attributes: {hasSignedConsent: true, phone: \"$phone\"}) { deviceCode } }")["loginPhone"] as Map<*, *>)["deviceCode"]
        val token = (graphql("mutation { loginCode(attributes: {deviceCode: \"$deviceCode\", userCode: \"${server.loginCode(phone)}\"}) { token } }")["loginCode"] as Map<*, *>)["token"] as String
        AppPreferences.setApiToken(token)
        graphql("mutation { userUpdate(name: \"Jana\") { error } }")
        val user = graphql("{ user { id mobile } }")["user"] as Map<*, *>
        val mobile = user["mobile"] as String

        // The program starts on the main screen; Support is opened from the drawer.
        val login = StartApp.launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        main.binding.menuDrawer.openDrawer(GravityCompat.START)
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.binding.navigationMenu.recyclerMenu
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtMenuTitle)!!.text == main.getString(R.string.menu_support) }
            .performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The form is pre-filled with the user's name and phone.
        val help = main.supportFragmentManager.findFragmentById(R.id.container) as HelpFragment
        val form = help.binding
        assertEquals(main.getString(R.string.menu_support), form.appbar.secondaryView.text.toString())
        waitFor("the form pre-filled") { form.editName.text.toString() == "Jana" }
        assertEquals(mobile, form.editPhone.text.toString())

        // A required field left empty keeps submit from sending: no message, then no name.
        form.btnSubmitNote.performClick()
        form.editMessage.setText("The driver took a longer route.")
        form.editName.setText("")
        form.btnSubmitNote.performClick()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.supportMessages().isEmpty())
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is HelpFragment)

        // Complete, the form is sent: the stand-in got it from this user, and the form closes.
        form.editName.setText("Jana Nováková")
        form.btnSubmitNote.performClick()
        waitFor("the support message at the server") { server.supportMessages().size == 1 }
        val sent = server.supportMessages()[0]
        assertEquals("Jana Nováková", sent["name"])
        assertEquals(mobile, sent["phone"])
        assertEquals("The driver took a longer route.", sent["message"])
        assertEquals(user["id"], sent["userId"])
        waitFor("the form closed") { main.supportFragmentManager.findFragmentById(R.id.container) !is HelpFragment }
    }
}
