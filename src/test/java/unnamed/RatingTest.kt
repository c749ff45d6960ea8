package unnamed

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.waitFor
import com.taxikey.passenger.presentation.main.MainActivity
import com.willy.ratingbar.ScaleRatingBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.StubServer

/** Rating a finished ride: the rating screen as the map opens it, the feedback screen, the store question. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {
    private val server: StubServer = StartApp.startBackend()
    private lateinit var main: MainActivity

    @After
    fun stop() = server.stop()

    private fun top() = main.supportFragmentManager.findFragmentById(R.id.container)

    /** A ride ordered on the map that the stand-in's driver takes from pickup to drop-off: the map opens its rating. */
    private fun rideToTheRating(): Pair<Ride, View> {
        waitFor("the map") { top() is MapFragment && StartApp.map(main).viewModel.screenState == RideStep.HELLO }
        StartApp.rideTo(main, server, "finished")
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

        // Five stars on the next ride, which the server asks to be followed by a store rating: the question, and Yes opens the store.
        val (next, nextScreen) = rideToTheRating()
        assertTrue(next.isSuggestStoreRating)
        tapStar(nextScreen, 5)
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
        main = StartApp.openMap(server, "+421900777999", 48.1583, 17.1066)

        // The feedback screen as the rating opens it: nothing typed, the stars unchanged: it closes, nothing is sent.
        val (ride, screen) = rideToTheRating()
        tapStar(screen, 2)
        waitFor("the rating at the server") { server.rating(ride.id)["rating"] == 2 }
        (top() as FeedbackFragment).binding.btnSubmit.performClick()
        waitFor("the feedback screen closed") { top() !is FeedbackFragment }
        Thread.sleep(300)
        assertNull(server.rating(ride.id)["feedback"])

        // The store question is asked once: No, and the next five stars close after the thanks, without a question.
        tapStar(rideToTheRating().second, 5)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("the rating screen closed") { top() !is RatingFragment }
        val asked = ShadowDialog.getLatestDialog()
        tapStar(rideToTheRating().second, 5)
        assertTrue(ShadowDialog.getLatestDialog() === asked)
        waitFor("the rating screen closed after the thanks") { top() !is RatingFragment }
    }
}
