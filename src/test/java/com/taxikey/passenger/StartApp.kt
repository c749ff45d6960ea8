package com.taxikey.passenger

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import com.chaos.view.PinView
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
import unnamed.AppsFlyerHelper
import unnamed.LoginCodeFragment
import unnamed.LoginNameFragment
import unnamed.LoginPhoneFragment
import unnamed.MainRouter

/**
 * The start command (see README), not a test: starts the stand-in server on loopback, points the
 * app at it, starts the app through its manifest's launcher under Robolectric and prints what the
 * screen shows; then what the app does on its own (install data, runtime attributes, pings, the drawer's
 * upgrade entry) and the calls the stand-in server received for it.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = startBackend(Integer.getInteger("stub.port", 0))
        // The stand-in's settings recommend an upgrade unless -Dstart.upgrade=false.
        server.recommendUpgrade(System.getProperty("start.upgrade", "true").toBoolean())
        // The simulated device has a SIM from the country of the setting start.sim (Slovakia by default).
        val telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setSimCountryIso(System.getProperty("start.sim", "sk"))
        try {
            val activity = launch()
            println("=== ${activity.javaClass.simpleName}\n" + screen(activity))
            val main = System.getProperty("start.phone")?.let { phone -> logIn(activity as FragmentActivity, server, phone) }
            runsOnItsOwn(server, main)
        } finally {
            server.stop()
        }
    }

    /**
     * The login the start command can go through (-Dstart.phone=..., -Dstart.name=...): types the
     * number, agrees and logs in, types the code the stand-in server keeps in place of the SMS, and
     * for a new user the name; prints each screen on the way.
     */
    private fun logIn(activity: FragmentActivity, server: StubServer, phone: String): MainActivity {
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
        return main
    }

    /**
     * What the app does on its own: the install data AppsFlyer's back end would hand over (a click id,
     * -Dstart.clickid=, none when empty) goes to the app's conversion listener; the runtime attributes
     * (10 s after the app comes to the foreground) and the pings reach the server; on the main screen the
     * drawer opens as the map's menu button opens it. Then prints the calls the stand-in received for these.
     */
    private fun runsOnItsOwn(server: StubServer, main: MainActivity?) {
        val clickId = System.getProperty("start.clickid", "start-click-1")
        if (clickId.isNotEmpty()) AppsFlyerHelper.onConversionDataSuccess(mapOf("af_status" to "Non-organic", "clickid" to clickId))
        val telemetry = listOf("RuntimeMutation", "PingQuery", "ClickInstall")
        fun calls() = server.received().filter { it["operation"] in telemetry }
        waitFor("the runtime attributes and a ping", 30_000) { calls().map { it["operation"] }.containsAll(telemetry.take(2)) }
        if (main != null) {
            waitFor("the settings") { server.received().any { it["operation"] == "SettingsQuery" } }
            Thread.sleep(500)
            MainRouter().openMenu()
            // Nothing draws under Robolectric, so the drawer's opening animation does not run: it ends at once.
            main.binding.menuDrawer.openDrawer(GravityCompat.START, false)
            shadowOf(Looper.getMainLooper()).idle()
            println("=== drawer\n" + screen(main))
        }
        println("=== received by the stand-in server")
        calls().forEach { println("${it["operation"]} ${it["variables"]}" + (it["errors"]?.let { e -> " errors: $e" } ?: "")) }
    }

    companion object {
        /** Runs the main looper until the condition holds (the app's network work runs on other threads). */
        fun waitFor(what: String, timeout: Long = 10_000, condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + timeout
            while (!condition()) {
                check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        /** The stand-in server on 127.0.0.1, and the app's API and socket settings pointed at it. */
        fun startBackend(port: Int = 0): StubServer {
            System.setProperty("taxikey.secureProtocol", "false")
            // NetworkMonitor checks the reachability of this machine, not of HostList's hosts.
            System.setProperty("taxikey.trustedHosts", "127.0.0.1")
            // The preferences object outlives one test's application: start each run as a fresh install.
            AppPreferences.getPrefs().edit().clear().commit()
            val server = StubServer.start(port)
            AppPreferences.putString("API_HOST", "127.0.0.1:${server.port()}")
            AppPreferences.putString("WS_HOST", "127.0.0.1:${server.port()}")
            return server
        }

        /**
         * Starts the launcher activity of the manifest, as the device's launcher does, after the content
         * providers of the manifest, which the device starts with the app (Robolectric only on first use).
         */
        @Suppress("UNCHECKED_CAST")
        fun launch(): Activity {
            val app = RuntimeEnvironment.getApplication()
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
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
