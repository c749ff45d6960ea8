package unnamed

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chaos.view.PinView
import com.stripe.android.view.CardInputWidget
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.waitFor
import com.taxikey.passenger.presentation.main.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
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

/** Payment methods and adding a card, from the drawer's Payment entry, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private val server: StubServer = StartApp.startBackend()
    private val login = StartApp.launch() as FragmentActivity

    @After
    fun stop() = server.stop()

    private fun screen(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A new user logs in with the phone, the SMS code and the name; the main screen starts. */
    private fun logIn(phone: String): MainActivity {
        val phoneScreen = screen(login) as LoginPhoneFragment
        phoneScreen.binding.editPhone.setText(phone)
        phoneScreen.binding.checkConsent.isChecked = true
        phoneScreen.binding.btnLogin.performClick()
        waitFor("the code screen") { screen(login) is LoginCodeFragment }
        (((screen(login) as LoginCodeFragment).binding.inputCode) as PinView).setText(server.loginCode(phone.filter { it.isDigit() }))
        waitFor("the name screen") { screen(login) is LoginNameFragment }
        (screen(login) as LoginNameFragment).binding.editName.setText("Jana")
        (screen(login) as LoginNameFragment).binding.btnNext.performClick()
        waitFor("the main screen") { login.isFinishing }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /** The drawer's Payment entry: the payment methods, once the server's list is shown. */
    private fun openPayment(main: MainActivity, rows: Int): PaymentMethodsFragment {
        main.binding.menuDrawer.openDrawer(GravityCompat.START)
        idle()
        val menu = main.binding.navigationMenu.recyclerMenu
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtMenuTitle)!!.text == main.getString(R.string.menu_payment) }.performClick()
        waitFor("the payment methods") { (screen(main) as? PaymentMethodsFragment)?.let { list(it).childCount == rows } == true }
        return screen(main) as PaymentMethodsFragment
    }

    private fun list(payments: PaymentMethodsFragment) = payments.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

    private fun marked(payments: PaymentMethodsFragment) = (0 until list(payments).childCount).filter {
        list(payments).getChildAt(it).findViewById<View>(if (it == 0) R.id.imgCheck else R.id.imgSelected)!!.visibility == View.VISIBLE
    }

    /** Sends the card form; the SDK's answer comes back through the activity it starts (Stripe's relay), as on a device. */
    private fun submit(main: MainActivity, form: AddPaymentCardFragment) {
        form.requireView().findViewById<View>(R.id.btnSubmit)!!.performClick()
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor("Stripe's answer") { shadowOf(main).nextStartedActivityForResult?.takeIf { it.requestCode != -1 && it.intent.component != null }?.also { request = it } != null }
        @Suppress("UNCHECKED_CAST")
        val relay = Robolectric.buildActivity(Class.forName(request!!.intent.component!!.className) as Class<android.app.Activity>, request!!.intent).setup().get()
        shadowOf(main).receiveResult(request!!.intent, shadowOf(relay).resultCode, shadowOf(relay).resultIntent)
    }

    private fun openCardForm(main: MainActivity, payments: PaymentMethodsFragment, number: String): AddPaymentCardFragment {
        payments.requireView().findViewById<View>(R.id.linkAddCard)!!.performClick()
        waitFor("the card form") { screen(main) is AddPaymentCardFragment }
        val form = screen(main) as AddPaymentCardFragment
        form.requireView().findViewById<CardInputWidget>(R.id.cardInput)!!.apply {
            setCardNumber(number)
            setExpiryDate(2, 2032)
            setCvcCode("123")
        }
        idle()
        assertTrue(form.requireView().findViewById<View>(R.id.btnSubmit)!!.isEnabled)
        return form
    }

    @Test
    fun addsACardWhenStripeConfirmsItElseShowsTheRefusal() {
        val main = logIn("+421 900 333 111")
        val payments = openPayment(main, 1) // cash only
        val form = openCardForm(main, payments, "4242424242424242")

        // The billing stand-in answers "not confirmed": the refusal's code is shown and nothing is stored.
        submit(main, form)
        waitFor("the refusal") { (ShadowDialog.getLatestDialog() as AlertDialog?)?.isShowing == true }
        assertEquals("generic_decline", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(emptyList<Any>(), server.paymentOf("421900333111")["cards"])

        // Once a test lets it confirm, the card is stored (brand, last 4, last day of the expiry month), listed and chosen.
        server.stripeConfirms(true)
        submit(main, form)
        waitFor("the new card in the list") { screen(main) is PaymentMethodsFragment && list(payments).childCount == 2 }
        val card = (server.paymentOf("421900333111")["cards"] as List<*>).single() as Map<*, *>
        assertEquals(listOf("visa", "4242", "2032-02-29"), listOf(card["brand"], card["suffix"], card["validity"]))
        assertEquals(listOf(1), marked(payments))
        assertEquals("**** 4242", list(payments).getChildAt(1).findViewById<TextView>(R.id.txtCardSuffix)!!.text.toString())
    }

    @Test
    fun choosesAPaymentMethodAndRemovesACard() {
        val main = logIn("+421 900 333 222")
        server.stripeConfirms(true)
        var payments = openPayment(main, 1)
        submit(main, openCardForm(main, payments, "5555555555554444"))
        waitFor("the card") { screen(main) is PaymentMethodsFragment && list(payments).childCount == 2 }
        assertEquals(listOf(1), marked(payments))

        // Cash is chosen; Back sends the choice, the server holds it, and the screen closes.
        list(payments).getChildAt(0).performClick()
        payments.requireView().findViewById<View>(R.id.btnBack)!!.performClick()
        waitFor("the screen to close") { screen(main) !is PaymentMethodsFragment }
        assertEquals(null, server.paymentOf("421900333222")["cardId"])

        // Opened again, cash is marked; a card swiped away is removed on the server and from the list.
        payments = openPayment(main, 2)
        assertEquals(listOf(0), marked(payments))
        swipeLeft(list(payments), list(payments).getChildAt(1))
        waitFor("the card to go") { list(payments).childCount == 1 }
        assertEquals(emptyList<Any>(), server.paymentOf("421900333222")["cards"])
    }

    @Test
    fun addsACardThroughTheSetupPageElseShowsTheFailure() {
        server.cardSetupPage(true)
        val main = logIn("+421 900 333 333")
        val payments = openPayment(main, 1)
        payments.requireView().findViewById<View>(R.id.linkAddCard)!!.performClick()
        waitFor("the setup page") { screen(main) is AddPaymentCardViaWebFragment }
        val web = screen(main)!!.requireView().findViewById<WebView>(R.id.paymentView)!!

        // A number that fails the Luhn check: the page answers failed, which shows; the page stays, nothing is stored.
        sendCardForm(web, "4242 4242 4242 4241", "02/32")
        waitFor("the failure") { (ShadowDialog.getLatestDialog() as AlertDialog?)?.isShowing == true }
        assertEquals("failed", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        assertTrue(screen(main) is AddPaymentCardViaWebFragment)
        assertEquals(emptyList<Any>(), server.paymentOf("421900333333")["cards"])

        // A valid card: stored for the user, and the screen closes with it, listed and chosen.
        sendCardForm(web, "4242 4242 4242 4242", "02/32")
        waitFor("the new card in the list") { screen(main) is PaymentMethodsFragment && list(payments).childCount == 2 }
        val card = (server.paymentOf("421900333333")["cards"] as List<*>).single() as Map<*, *>
        assertEquals(listOf("visa", "4242", "2032-02-29"), listOf(card["brand"], card["suffix"], card["validity"]))
        assertEquals(listOf(1), marked(payments))
    }

    /** The browser's part: the form of the page the WebView loads is posted as the page posts it, and the redirect goes to the WebView's client. */
    private fun sendCardForm(web: WebView, number: String, expiry: String) {
        val page = URL(shadowOf(web).lastLoadedUrl)
        val action = URL(page, Regex("<form method=\"post\" action=\"([^\"]+)\"").find(page.readText())!!.groupValues[1])
        val post = (action.openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false; requestMethod = "POST"; doOutput = true }
        post.outputStream.use { it.write("number=${URLEncoder.encode(number, "UTF-8")}&expiry=${URLEncoder.encode(expiry, "UTF-8")}".toByteArray()) }
        val redirect = Uri.parse(URL(action, post.getHeaderField("Location")).toString())
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }))
        idle()
    }

    /** A finger moving over the row from its right edge to its left edge. */
    private fun swipeLeft(list: RecyclerView, row: View) {
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, at: Long) =
            MotionEvent.obtain(start, start + at, action, x, y, 0).also { list.dispatchTouchEvent(it) }.recycle()
        touch(MotionEvent.ACTION_DOWN, row.width - 5f, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, row.width - 5f - step * row.width / 10f, step * 10L)
        touch(MotionEvent.ACTION_UP, -5f, 120)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
