package com.taxikey.passenger

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import unnamed.AppPreferences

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
        try {
            val activity = launch()
            println("=== ${activity.javaClass.simpleName}\n" + screen(activity))
        } finally {
            server.stop()
        }
    }

    companion object {
        /** The stand-in server on 127.0.0.1, and the app's API and socket settings pointed at it. */
        fun startBackend(port: Int = 0): StubServer {
            System.setProperty("taxikey.secureProtocol", "false")
            // The preferences object outlives one test's application: start each run as a fresh install.
            AppPreferences.getPrefs().edit().clear().commit()
            val server = StubServer.start(port)
            AppPreferences.putString("API_HOST", "127.0.0.1:${server.port()}")
            AppPreferences.putString("WS_HOST", "127.0.0.1:${server.port()}")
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
            if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
        }
    }
}
