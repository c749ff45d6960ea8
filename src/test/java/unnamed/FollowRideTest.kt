/*
 * Moves an order on the stub server through its statuses and checks that the map's view model
 * follows with its steps, trip card and dialogs. Each test logs in on its own phone number, picks
 * the Airport destination and publishes the order through StartApp. dialed() then finds the number
 * the dialer was started with. One test cancels while searching and then follows a new order from
 * assigned to ride. The other lets the server expire the order and accepts the offer to call the
 * dispatching.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.waitFor
import com.taxikey.passenger.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.StubServer

/** Following the ride, cancelling it: the order's status moves the map's steps. */
@RunWith(RobolectricTestRunner::class)
class FollowRideTest {
    private val server: StubServer = StartApp.startBackend()

    @After
    fun stop() = server.stop()

    /** The number the dialer was started with. */
    private fun dialed(main: MainActivity): String {
        var dial: Intent? = null
        // generateSequence keeps popping started activities until it gets null. Intents other than
        // the dial are taken and dropped, and waitFor keeps retrying until a dial intent turns up.
        waitFor("the dialer") { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_DIAL }?.also { dial = it } != null }
        // The data is the tel: URI as a string, for example "tel:+15550000000".
        return dial!!.data.toString()
    }

    @Test
    fun cancelWhileSearchingThenTheRideMovesTheMap() {
        // Registered before the map opens, next to the pickup at 48.1583, 17.1066.
        server.addCandidate(48.1590, 17.1070, 90.0)
        val main = StartApp.openMap(server, "+421900444555", 48.1583, 17.1066)
        val map = main.supportFragmentManager.findFragmentById(R.id.container) as MapFragment
        val vm = map.viewModel
        StartApp.chooseDestination(main, "Airport")
        StartApp.publish(main)
        // The id is kept here because a cancellation leaves currentOrder null.
        val cancelled = vm.currentOrder!!.id

        // Cancel while searching asks first; Yes cancels on the server and the map starts over.
        map.binding.btnReset.performClick()
        // The positive button is the Yes that confirms the cancellation.
        StartApp.dialog(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartApp.cancelled(cancelled)
        // The map has only reset when both hold: the step is back to HELLO and no order remains.
        waitFor("the map reset") { vm.screenState == RideStep.HELLO && vm.currentOrder == null }

        StartApp.chooseDestination(main, "Airport")
        StartApp.publish(main)
        // A new order, distinct from the cancelled one, which the server moves on next.
        val id = vm.currentOrder!!.id
        server.advanceOrder(id, "assigned")
        // Waits for the card to be visible as well, because its texts are checked next.
        waitFor("the driver arriving") { vm.screenState == RideStep.ARRIVING && map.binding.cardTrip.root.visibility == View.VISIBLE }
        assertTrue(map.binding.cardTrip.txtYourDriver.text.startsWith("Your driver is Driver"))
        assertTrue(map.binding.cardTrip.vehicleNameText.text.startsWith("Sedan"))
        // Call dials the driver.
        map.binding.cardTrip.btnCall.performClick()
        // Only the prefix of the driver's number is checked.
        assertTrue(dialed(main).startsWith("tel:+1555000"))
        server.advanceOrder(id, "ride")
        waitFor("the ride") { vm.screenState == RideStep.DRIVING }
    }

    @Test
    fun anOrderExpiredOnTheServerOffersToCallTheDispatching() {
        val main = StartApp.openMap(server, "+421900444556", 48.1583, 17.1066)
        val vm = StartApp.map(main).viewModel
        StartApp.chooseDestination(main, "Airport")
        StartApp.publish(main)
        // The server expires the order, and the map answers with a dialog whose positive button
        // calls the dispatching.
        server.advanceOrder(vm.currentOrder!!.id, "expired")
        StartApp.dialog(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Here the whole number is checked, not only a prefix.
        assertEquals("tel:+15550000000", dialed(main))
        waitFor("the map reset") { vm.screenState == RideStep.HELLO }
    }
}
