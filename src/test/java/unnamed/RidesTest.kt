/*
 * Builds a finished ride directly through GraphQL calls to the StubServer, then checks that it
 * appears in the app's ride history. The calls run in order: loginPhone returns a deviceCode,
 * loginCode turns that code and the server's SMS code into a token, and the token is stored. Next,
 * orderDraft creates the ride, orderPublish publishes it, advanceOrder moves it to "finished", and
 * the server's formatted fare is read back. Only after the token is stored is the app launched.
 * The test then opens Rides from the drawer, compares the single row with the pickup, dropoff and
 * fare the server holds, and presses Back.
 */
package unnamed

import android.os.Looper
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.graphql
import com.taxikey.passenger.StartApp.Companion.waitFor
import com.taxikey.passenger.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.StubServer

/** The ride history: a logged-in user with a finished ride opens Rides from the drawer. */
@RunWith(RobolectricTestRunner::class)
class RidesTest {
    private val server: StubServer = StartApp.startBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun finishedRideShowsInTheRideHistory() {
        // A user logs in (the token is stored as the app stores it) and has a ride that finished.
        val phone = "+421900666777"
        val deviceCode = (graphql("mutation { loginPhone(attributes: {hasSignedConsent: true, phone: \"$phone\"}) { deviceCode } }")["loginPhone"] as Map<*, *>)["deviceCode"]
        val token = (graphql("mutation { loginCode(attributes: {deviceCode: \"$deviceCode\", userCode: \"${server.loginCode(phone)}\"}) { token } }")["loginCode"] as Map<*, *>)["token"] as String
        // This must run before StartApp.launch below, so the launcher finds a token when it
        // starts.
        AppPreferences.setApiToken(token)
        val draft = graphql("mutation { orderDraft(mode: \"taxi\", pickup: {name: \"Main Station\", latitude: 48.1583, longitude: 17.1066}, " +
            "dropoff: {name: \"Airport\", latitude: 48.1702, longitude: 17.2127}) { order { id } } }")
        val orderId = ((draft["orderDraft"] as Map<*, *>)["order"] as Map<*, *>)["id"] as String
        graphql("mutation { orderPublish(id: \"$orderId\") { order { id } error } }")
        server.advanceOrder(orderId, "finished")
        // The fare is read from the server after the ride has finished, so the row is compared
        // with the server's own formatting rather than a fixed string.
        val fare = (((graphql("{ order(id: \"$orderId\") { fare { formatted } } }")["order"] as Map<*, *>)["fare"]) as Map<*, *>)["formatted"] as String

        // The program starts: the stored token sends the launcher on to the main screen.
        val login = StartApp.launch()
        // nextStartedActivity is the intent the launcher started, and setup() takes MainActivity
        // through create, start and resume.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        main.binding.menuDrawer.openDrawer(GravityCompat.START)
        // This runs the queued main-looper work, so the drawer opens and the menu RecyclerView
        // lays out its rows; without it, childCount could be 0.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.binding.navigationMenu.recyclerMenu
        // Only rows that are laid out are scanned, and first throws if no row has the Rides title.
        val rides = (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtMenuTitle)!!.text == main.getString(R.string.menu_rides) }
        rides.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = main.supportFragmentManager.findFragmentById(R.id.container) as RidesFragment
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        // The list fills asynchronously, so this polls until there is exactly one row; a second
        // ride for this user would keep it waiting.
        waitFor("the ride in the list") { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("Main Station", row.findViewById<TextView>(R.id.txtPickup)!!.text.toString())
        assertEquals("Airport", row.findViewById<TextView>(R.id.txtDropoff)!!.text.toString())
        assertEquals(fare, row.findViewById<TextView>(R.id.txtFare)!!.text.toString())
        // If both strings were empty, the equality check above would pass anyway.
        assertTrue(fare.isNotEmpty())
        assertEquals(main.getString(R.string.menu_rides), screen.requireView().findViewById<TextView>(R.id.secondaryView)!!.text.toString())

        // Back returns to the main screen.
        screen.requireView().findViewById<android.view.View>(R.id.btnBack)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) !is RidesFragment)
        // Back leaves the Rides fragment, but MainActivity stays open.
        assertFalse(main.isFinishing)
    }
}
