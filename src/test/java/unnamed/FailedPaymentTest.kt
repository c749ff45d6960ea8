package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.graphql
import com.taxikey.passenger.StartApp.Companion.waitFor
import com.taxikey.passenger.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import stub.StubServer

/** Paying a failed payment again: the screen as the map opens it, Stripe's next action, the stand-ins' answers. */
@RunWith(RobolectricTestRunner::class)
class FailedPaymentTest {
    private val server: StubServer = StartApp.startBackend()
    private lateinit var main: MainActivity

    @After
    fun stop() = server.stop()

    /** A user logs in, has a card or not, and the program starts on the map, at the main station. */
    private fun logInAndStart(phone: String, card: Boolean) {
        main = StartApp.openMap(server, phone, 48.1583, 17.1066)
        if (card) addCard()
    }

    private fun addCard() = graphql("mutation { paymentCardAdd(brand: \"visa\", suffix: \"4242\", validity: \"2032-02-29\", stripeId: \"pm_card_4242\") { error } }")

    private fun order(id: String) = graphql("{ order(id: \"$id\") { $ORDER_FIELDS } }")["order"] as Map<*, *>

    /**
     * A ride ordered on the map that the stand-in's driver finishes with a failed payment: the map opens the
     * failed-payment screen for it. Gives the screen's order and view.
     */
    private fun failedRide(): Pair<Ride, View> {
        StartApp.rideTo(main, server, "payment_failed")
        waitFor("the failed-payment screen") { main.supportFragmentManager.findFragmentByTag("FailedPaymentFragment")?.view != null }
        val fragment = main.supportFragmentManager.findFragmentByTag("FailedPaymentFragment")!!
        @Suppress("DEPRECATION")
        return fragment.requireArguments().getParcelable<Ride>("order")!! to fragment.requireView()
    }

    private fun text(screen: View, id: Int) = screen.findViewById<TextView>(id)!!.text.toString()

    /** Stripe's next action answers through the activity it starts (Stripe's relay), as on a device. */
    private fun relayStripeAnswer() {
        var request: ShadowActivity.IntentForResult? = null
        waitFor("Stripe's next action") { shadowOf(main).nextStartedActivityForResult?.takeIf { it.requestCode != -1 && it.intent.component != null }?.also { request = it } != null }
        @Suppress("UNCHECKED_CAST")
        val relay = Robolectric.buildActivity(Class.forName(request!!.intent.component!!.className) as Class<Activity>, request!!.intent).setup().get()
        shadowOf(main).receiveResult(request!!.intent, shadowOf(relay).resultCode, shadowOf(relay).resultIntent)
    }

    @Test
    fun aFailedPaymentIsRefusedWithItsDeclineUntilTheBillingStandInPays() {
        logInAndStart("+421900555111", card = true)
        val (ride, screen) = failedRide()

        // The ride's date, places and card, and its fare on the pay button.
        assertEquals(main.formatDate(ride.startTs!!), text(screen, R.id.txtOrderDate))
        assertEquals(listOf("Main Station", "Airport"), listOf(text(screen, R.id.txtOrderPickupName), text(screen, R.id.txtOrderDropoffName)))
        assertEquals(listOf("4242", "02/2032"), listOf(text(screen, R.id.txtCardSuffix), text(screen, R.id.txtCardValidity)))
        assertEquals("Pay ${ride.fare!!.formatted}", text(screen, R.id.btnChooseCard))

        // Retry: the payment still fails, Stripe's next action finds the card declined, and the decline shows.
        screen.findViewById<View>(R.id.btnChooseCard)!!.performClick()
        relayStripeAnswer()
        waitFor("the decline") { (ShadowDialog.getLatestDialog() as AlertDialog?)?.isShowing == true }
        assertEquals("generic_decline", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(true, order(ride.id)["paymentFailed"])

        // Once the test lets the billing stand-in pay, the retry goes through: the server holds the order paid, the screen
        // closes (the map shows the paid ride's rating).
        server.stripeConfirms(true)
        screen.findViewById<View>(R.id.btnChooseCard)!!.performClick()
        relayStripeAnswer()
        waitFor("the screen to close") { main.supportFragmentManager.findFragmentByTag("FailedPaymentFragment")?.isAdded != true }
        assertEquals(false, order(ride.id)["paymentFailed"])
    }

    @Test
    fun withoutACardTheRetryShowsTheServersErrorAndAChosenCardBecomesTheOrders() {
        logInAndStart("+421900555222", card = false)
        val (ride, screen) = failedRide()

        // Cash: Stripe's next action needs the card's payment method, so the retry shows the server's payment error.
        assertEquals("????", text(screen, R.id.txtCardSuffix))
        screen.findViewById<View>(R.id.btnChooseCard)!!.performClick()
        waitFor("the payment error") { (ShadowDialog.getLatestDialog() as AlertDialog?)?.isShowing == true }
        assertEquals("card_declined", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        // Choose card: the payment methods (cards only) open; the card chosen there becomes the order's.
        addCard()
        screen.findViewById<View>(R.id.layoutCardCetails)!!.performClick()
        waitFor("the cards") { (main.supportFragmentManager.findFragmentById(R.id.container) as? PaymentMethodsFragment)?.requireView()
            ?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 1 }
        val payments = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        payments.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(0).performClick()
        payments.findViewById<View>(R.id.btnBack)!!.performClick()
        waitFor("the card on the screen") { text(screen, R.id.txtCardSuffix) == "4242" }
        assertEquals("4242", ((order(ride.id)["paymentMethod"] as Map<*, *>)["paymentCard"] as Map<*, *>)["suffix"])
    }
}
