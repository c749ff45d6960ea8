package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.waitFor
import com.taxikey.passenger.presentation.main.MainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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

/** Paying a failed payment again (J14): the screen as the map opens it, Stripe's next action, the stand-ins' answers. */
@RunWith(RobolectricTestRunner::class)
class FailedPaymentTest {
    private val server: StubServer = StartApp.startBackend()
    private lateinit var main: MainActivity

    @After
    fun stop() = server.stop()

    /** Posts a GraphQL document with the app's OkHttp client (which sends the stored token). */
    private fun graphql(query: String): Map<*, *> {
        val body = Gson().toJson(mapOf("query" to query)).toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(AppPreferences.getApiUrl()).post(body).build()
        AppHolder.okHttpClient.value.newCall(request).execute().use { return Gson().fromJson(it.body!!.string(), Map::class.java)["data"] as Map<*, *> }
    }

    /** A user logs in (the token is stored as the app stores it), has a card or not, and the program starts on the main screen. */
    private fun logInAndStart(phone: String, card: Boolean) {
        val deviceCode = (graphql("mutation { loginPhone(attributes: {hasSignedConsent: true, phone: \"$phone\"}) { deviceCode } }")["loginPhone"] as Map<*, *>)["deviceCode"]
        val token = (graphql("mutation { loginCode(attributes: {deviceCode: \"$deviceCode\", userCode: \"${server.loginCode(phone)}\"}) { token } }")["loginCode"] as Map<*, *>)["token"] as String
        AppPreferences.setApiToken(token)
        if (card) addCard()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(StartApp.launch()).nextStartedActivity).setup().get()
    }

    private fun addCard() = graphql("mutation { paymentCardAdd(brand: \"visa\", suffix: \"4242\", validity: \"2032-02-29\", stripeId: \"pm_card_4242\") { error } }")

    private fun order(id: String) = graphql("{ order(id: \"$id\") { $PAID_ORDER_FIELDS } }")["order"] as Map<*, *>

    /** A ride on the user's payment method that the stand-in's driver finishes with a failed payment, as the order the map holds then. */
    private fun failedRide(): Ride {
        val draft = graphql("mutation { orderDraft(mode: \"taxi\", pickup: {name: \"Main Station\", latitude: 48.1583, longitude: 17.1066}, " +
            "dropoff: {name: \"Airport\", latitude: 48.1702, longitude: 17.2127}) { order { id } } }")
        val id = ((draft["orderDraft"] as Map<*, *>)["order"] as Map<*, *>)["id"] as String
        graphql("mutation { orderPublish(id: \"$id\") { error } }")
        server.advanceOrder(id, "ride")
        server.advanceOrder(id, "payment_failed")
        return rideOf(order(id))!!
    }

    /** Opens the failed-payment screen as OrderMapPresenter does for a FINISHED order whose payment failed. */
    private fun openFailedPayment(order: Ride): FailedPaymentFragment {
        val fragment = FailedPaymentFragment()
        fragment.arguments = bundleOf("order" to order)
        FragmentHelpers.show(main.supportFragmentManager, fragment)
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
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
        val ride = failedRide()
        val screen = openFailedPayment(ride).requireView()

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

        // Once the test lets the billing stand-in pay, the retry goes through: the server holds the order paid, the screen closes.
        server.stripeConfirms(true)
        screen.findViewById<View>(R.id.btnChooseCard)!!.performClick()
        relayStripeAnswer()
        waitFor("the screen to close") { main.supportFragmentManager.findFragmentByTag("FailedPaymentFragment") == null }
        assertEquals(false, order(ride.id)["paymentFailed"])
    }

    @Test
    fun withoutACardTheRetryShowsTheServersErrorAndAChosenCardBecomesTheOrders() {
        logInAndStart("+421900555222", card = false)
        val ride = failedRide()
        val screen = openFailedPayment(ride).requireView()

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
