package com.taxikey.passenger

import android.app.Activity
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chaos.view.PinView
import com.stripe.android.core.networking.ConnectionFactory
import com.stripe.android.core.networking.StripeRequest
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.presentation.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import unnamed.AppPreferences
import unnamed.LoginCodeFragment
import unnamed.LoginNameFragment
import unnamed.LoginPhoneFragment
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * The start command (see README), not a test: starts the stand-in server on loopback, points the
 * app at it, starts the app through its manifest's launcher under Robolectric and prints what the
 * screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = startBackend(Integer.getInteger("stub.port", 0))
        // The simulated device has a SIM from the country of the setting start.sim (Slovakia by default).
        val telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setSimCountryIso(System.getProperty("start.sim", "sk"))
        try {
            val activity = launch()
            println("=== ${activity.javaClass.simpleName}\n" + screen(activity))
            System.getProperty("start.phone")?.let { phone -> logIn(activity as FragmentActivity, server, phone) }
        } finally {
            server.stop()
        }
    }

    /**
     * The login the start command can go through (-Dstart.phone=..., -Dstart.name=...): types the
     * number, agrees and logs in, types the code the stand-in server keeps in place of the SMS, and
     * for a new user the name; prints each screen on the way.
     */
    private fun logIn(activity: FragmentActivity, server: StubServer, phone: String) {
        val phoneScreen = activity.supportFragmentManager.findFragmentById(R.id.container) as LoginPhoneFragment
        phoneScreen.binding.editPhone.setText(phone)
        phoneScreen.binding.checkConsent.isChecked = true
        phoneScreen.binding.btnLogin.performClick()
        waitFor("the code screen") { activity.supportFragmentManager.findFragmentById(R.id.container) is LoginCodeFragment }
        println("=== code screen\n" + screen(activity))
        val codeScreen = activity.supportFragmentManager.findFragmentById(R.id.container) as LoginCodeFragment
        (codeScreen.binding.inputCode as PinView).setText(server.loginCode(phone.filter { it.isDigit() }))
        waitFor("the next screen") {
            activity.isFinishing || activity.supportFragmentManager.findFragmentById(R.id.container) is LoginNameFragment
        }
        val nameScreen = activity.supportFragmentManager.findFragmentById(R.id.container) as? LoginNameFragment
        if (nameScreen != null && !activity.isFinishing) {
            println("=== name screen\n" + screen(activity))
            nameScreen.binding.editName.setText(System.getProperty("start.name", "Passenger"))
            nameScreen.binding.btnNext.performClick()
            waitFor("the main screen") { activity.isFinishing }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        println("=== ${main.javaClass.simpleName}\n" + screen(main))
    }

    companion object {
        /** Runs the main looper until the condition holds (the app's network work runs on other threads). */
        fun waitFor(what: String, condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!condition()) {
                check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        /** The stand-in server on 127.0.0.1, and the app's API and socket settings pointed at it. */
        fun startBackend(port: Int = 0): StubServer {
            System.setProperty("taxikey.secureProtocol", "false")
            // The preferences object outlives one test's application: start each run as a fresh install.
            AppPreferences.getPrefs().edit().clear().commit()
            val server = StubServer.start(port)
            AppPreferences.putString("API_HOST", "127.0.0.1:${server.port()}")
            AppPreferences.putString("WS_HOST", "127.0.0.1:${server.port()}")
            // The Stripe SDK's calls (the add-card screen) go to the server's Stripe stand-in, under /stripe/<host>/<path>.
            ConnectionFactory.Default.connectionOpener = StripeOnThisMachine(server.port())
            return server
        }

        /** Starts the launcher activity of the manifest, as the device's launcher does. */
        @Suppress("UNCHECKED_CAST")
        fun launch(): Activity {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        /** The visible views that have an id or a text, one a line, indented by depth. */
        fun screen(activity: Activity): String = StringBuilder().also { dump(activity.window.decorView, 0, it) }.toString()

        private fun dump(view: View, depth: Int, out: StringBuilder) {
            if (view.visibility != View.VISIBLE) return
            val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
            if (id != null || text != null) {
                out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
                if (id != null) out.append(" #").append(id)
                if (text != null) out.append(" \"").append(text).append('"')
                if (!view.isEnabled) out.append(" (disabled)")
                out.append('\n')
            }
            // The container holds the screens shown over each other: only the top one is seen.
            val first = if (view.id == R.id.container) (view as ViewGroup).childCount - 1 else 0
            if (view is ViewGroup) for (i in maxOf(first, 0) until view.childCount) dump(view.getChildAt(i), depth + 1, out)
        }
    }
}

/**
 * The setting that points the Stripe SDK at this machine: each of its HTTPS requests is sent over plain HTTP to
 * the stand-in server's /stripe/<host>/<path>; the SDK reads the answer through an HTTPS connection's face.
 */
class StripeOnThisMachine(private val port: Int) : ConnectionFactory.ConnectionOpener {
    override fun open(request: StripeRequest, callback: (HttpURLConnection, StripeRequest) -> Unit): HttpsURLConnection {
        val url = URL(request.url)
        val plain = URL("http://127.0.0.1:$port/stripe/${url.host}${url.file}").openConnection() as HttpURLConnection
        callback(plain, request)
        return object : HttpsURLConnection(url) {
            override fun connect() = plain.connect()
            override fun disconnect() = plain.disconnect()
            override fun usingProxy() = false
            override fun getResponseCode() = plain.responseCode
            override fun getHeaderFields(): Map<String, List<String>> = plain.headerFields
            override fun getInputStream() = plain.inputStream
            override fun getErrorStream() = plain.errorStream
            override fun getCipherSuite() = ""
            override fun getLocalCertificates() = null
            override fun getServerCertificates() = emptyArray<java.security.cert.Certificate>()
        }
    }
}
