package unnamed

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.graphql
import com.taxikey.passenger.StartApp.Companion.waitFor
import com.taxikey.passenger.presentation.main.MainActivity
import com.willy.ratingbar.ScaleRatingBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.StubServer

/** Rating a finished ride (J15): the rating screen as the map opens it, the feedback screen, the store question. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {
    private val server: StubServer = StartApp.startBackend()
    private lateinit var main: MainActivity

    @After
    fun stop() = server.stop()

    /** A user logs in (the token is stored as the app stores it); the program starts on the main screen. */
    private fun logInAndStart(phone: String) {
        val deviceCode = (graphql("mutation { loginPhone(attributes: {hasSignedConsent: true, phone: \"$phone\"}) { deviceCode } }")["loginPhone"] as Map<*, *>)["deviceCode"]
        val token = (graphql("mutation { loginCode(attributes: {deviceCode: \"$deviceCode\", userCode: \"${server.loginCode(phone)}\"}) { token } }")["loginCode"] as Map<*, *>)["token"] as String
        AppPreferences.setApiToken(token)
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(StartApp.launch()).nextStartedActivity).setup().get()
    }

    /** A ride the stand-in's driver takes from pickup to drop-off, as the order the map holds when it finishes. */
    private fun finishedRide(): Ride {
        val draft = graphql("mutation { orderDraft(mode: \"taxi\", pickup: {name: \"Main Station\", latitude: 48.1583, longitude: 17.1066}, " +
            "dropoff: {name: \"Airport\", latitude: 48.1702, longitude: 17.2127}) { order { id } } }")
        val id = ((draft["orderDraft"] as Map<*, *>)["order"] as Map<*, *>)["id"] as String
        graphql("mutation { orderPublish(id: \"$id\") { error } }")
        server.advanceOrder(id, "ride")
        server.advanceOrder(id, "finished")
        val order = graphql("{ order(id: \"$id\") { status suggestStoreRating version } }")["order"] as Map<*, *>
        return Ride(id, TripStatus.valueOf((order["status"] as String).uppercase()), suggestStoreRating = order["suggestStoreRating"] as Boolean,
            version = order["version"] as String)
    }

    /** Opens the rating screen as OrderMapPresenter does for a finished ride (FINISHED after RIDE, not rated). */
    private fun openRating(order: Ride): RatingFragment {
        val fragment = RatingFragment()
        fragment.arguments = bundleOf("order" to order)
        FragmentHelpers.show(main.supportFragmentManager, fragment)
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun top() = main.supportFragmentManager.findFragmentById(R.id.container)

    /** A ride ordered on the map that the stand-in's driver takes from pickup to drop-off: the map opens its rating. */
    private fun rideToTheRating(): Pair<Ride, View> {
        StartApp.chooseDestination(main, "Airport")
        StartApp.publish(main)
        val vm = StartApp.map(main).viewModel
        val id = vm.currentOrder!!.id
        server.advanceOrder(id, "assigned")
        waitFor("the driver") { vm.screenState == RideStep.ARRIVING }
        server.advanceOrder(id, "ride")
        waitFor("the ride") { vm.screenState == RideStep.DRIVING }
        server.advanceOrder(id, "finished")
        waitFor("the rating screen") { (top() as? RatingFragment)?.view != null }
        @Suppress("DEPRECATION")
        return top()!!.requireArguments().getParcelable<Ride>("order")!! to top()!!.requireView()
    }

    private fun tapStar(screen: View, star: Int) {
        screen.findViewById<ScaleRatingBar>(R.id.ratingStars)!!.getChildAt(star - 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun threeStarsAndAMessageReachTheServerAndFiveStarsSuggestTheStore() {
        main = StartApp.openMap(server, "+421900777888", 48.1583, 17.1066)
        val (ride, screen) = rideToTheRating()

        // Three stars: the rating goes to the server, and the feedback screen opens with them.
        tapStar(screen, 3)
        waitFor("the rating at the server") { server.rating(ride.id)["rating"] == 3 }
        val feedback = top() as FeedbackFragment
        assertEquals(3f, feedback.binding.ratingStars.rating)
        feedback.binding.editMessage.setText("The car was cold.")
        feedback.binding.btnSubmit.performClick()
        waitFor("the feedback at the server") { server.rating(ride.id)["feedback"] == "The car was cold." }
        assertEquals(3, server.rating(ride.id)["rating"])
        waitFor("the thank-you overlay") { feedback.binding.overlayThankYou.visibility == View.VISIBLE }
        waitFor("the feedback screen closed") { top() !is FeedbackFragment }

        // Five stars on a ride the server asks to be followed by a store rating: the question, and Yes opens the store.
        val next = finishedRide()
        assertTrue(next.isSuggestStoreRating)
        tapStar(openRating(next).requireView(), 5)
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(question.isShowing)
        assertTrue(question.findViewById<TextView>(android.R.id.message)!!.text.contains("Google Play"))
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}", shadowOf(main).nextStartedActivity.dataString)
        waitFor("the rating at the server") { server.rating(next.id)["rating"] == 5 }
        waitFor("the rating screen closed") { top() !is RatingFragment }
    }

    @Test
    fun blankUnchangedFeedbackJustClosesAndTheStoreIsAskedOnce() {
        logInAndStart("+421900777999")

        // The feedback screen as the rating opens it: nothing typed, the stars unchanged: it closes, nothing is sent.
        val ride = finishedRide()
        tapStar(openRating(ride).requireView(), 2)
        waitFor("the rating at the server") { server.rating(ride.id)["rating"] == 2 }
        (top() as FeedbackFragment).binding.btnSubmit.performClick()
        waitFor("the feedback screen closed") { top() !is FeedbackFragment }
        Thread.sleep(300)
        assertNull(server.rating(ride.id)["feedback"])

        // The store question is asked once: No, and the next five stars close after the thanks, without a question.
        tapStar(openRating(finishedRide()).requireView(), 5)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("the rating screen closed") { top() !is RatingFragment }
        val asked = ShadowDialog.getLatestDialog()
        tapStar(openRating(finishedRide()).requireView(), 5)
        assertTrue(ShadowDialog.getLatestDialog() === asked)
        waitFor("the rating screen closed after the thanks") { top() !is RatingFragment }
    }
}
