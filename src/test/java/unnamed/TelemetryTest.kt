package unnamed

import android.graphics.Bitmap
import android.os.HandlerThread
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.PixelCopy
import androidx.lifecycle.ProcessLifecycleOwner
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.graphql
import com.taxikey.passenger.StartApp.Companion.waitFor
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stub.StubServer

/**
 * What the app reports on its own: the device's runtime attributes, the pings, the install click, a
 * screenshot; their error paths.
 */
@RunWith(RobolectricTestRunner::class)
class TelemetryTest {
    private val server: StubServer = StartApp.startBackend()

    @After
    fun stop() {
        RxJavaPlugins.setComputationSchedulerHandler(null)
        server.stop()
    }

    private fun received(operation: String) = server.received().filter { it["operation"] == operation }

    @Test
    fun appReportsTheDeviceItsPingsAndTheInstallClick() {
        // The timers run on a clock of the test's own; the app goes to the background and comes back.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        NetworkMonitor.lastPingTime = 0L
        AppLifecycleObserver.onPause(ProcessLifecycleOwner.get())
        AppLifecycleObserver.onResume(ProcessLifecycleOwner.get())
        // AppsFlyer hands over the install data (its back end can't be had here).
        AppsFlyerHelper.onConversionDataSuccess(mapOf("clickid" to "click-42", "deep_link_sub1" to "FRIEND7"))
        clock.advanceTimeBy(11, TimeUnit.SECONDS)
        waitFor("the calls at the server") { listOf("RuntimeMutation", "PingQuery", "ClickInstall").all { received(it).isNotEmpty() } }

        @Suppress("UNCHECKED_CAST")
        val attributes = received("RuntimeMutation").last()["variables"].let { (it as Map<String, Any?>)["attributes"] as Map<String, Any?> }
        assertEquals(23536L, attributes["appVersionCode"])
        assertEquals(true, attributes["foreground"])
        assertEquals("Android", attributes["osName"])
        assertEquals(mapOf("clickId" to "click-42"), received("ClickInstall").single()["variables"])
        assertEquals("click-42", AppPreferences.getString("CLICK_ID"))
        assertEquals("FRIEND7", AppPreferences.getString("REFERRER_CODE"))

        // Each return to the front watches the system settings once: the watch of the last one ended with the pause.
        AppLifecycleObserver.onPause(ProcessLifecycleOwner.get())
        AppLifecycleObserver.onResume(ProcessLifecycleOwner.get())
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().contentResolver).getContentObservers(Settings.System.CONTENT_URI).size)
    }

    @Test
    fun aScreenshotIsUploadedAndItsAddressReported() {
        // A user is logged in (the token is stored as the app stores it).
        val phone = "+421900555444"
        val deviceCode = (graphql("mutation { loginPhone(attributes: {hasSignedConsent: true, phone: \"$phone\"}) { deviceCode } }")["loginPhone"] as Map<*, *>)["deviceCode"]
        AppPreferences.setApiToken((graphql("mutation { loginCode(attributes: {deviceCode: \"$deviceCode\", userCode: \"${server.loginCode(phone)}\"}) { token } }")["loginCode"] as Map<*, *>)["token"] as String)
        // The copy of the screen is done: it is presigned, PUT to the presigned address, and that address reported.
        val thread = HandlerThread("screenshot").apply { start() }
        ScreenshotCopyListener(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), thread).onPixelCopyFinished(PixelCopy.SUCCESS)
        waitFor("the screenshot's address at the server") { received("ScreenshotUpdate").isNotEmpty() }
        val url = (received("ScreenshotUpdate").single()["variables"] as Map<*, *>)["url"] as String
        val image = AppHolder.okHttpClient.value.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        assertTrue(image.isNotEmpty())
    }

    @Test
    fun aFailedPingForgetsTheLastOne() {
        NetworkMonitor.sendPing()
        waitFor("the answer to the ping") { NetworkMonitor.lastPingMillis != null }
        server.stop()
        NetworkMonitor.sendPing()
        waitFor("the failed ping") { NetworkMonitor.lastPingMillis == null }
        assertNull(NetworkMonitor.lastPingMillis)
    }

    @Test
    fun anUncaughtRxErrorGoesToTheCrashHandler() {
        ShadowLog.clear()
        RxJavaPlugins.onError(IllegalStateException("lost on the way"))
        shadowOf(Looper.getMainLooper()).idle()
        val entry = ShadowLog.getLogsForTag("App").firstOrNull { it.type == Log.ERROR }
        assertNotNull(entry)
        assertTrue(entry!!.msg, entry.msg.contains("uncaught exception") && entry.msg.contains("lost on the way"))
    }
}
