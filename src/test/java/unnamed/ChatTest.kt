package unnamed

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.graphql
import com.taxikey.passenger.StartApp.Companion.waitFor
import com.taxikey.passenger.presentation.main.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stub.StubServer

/**
 * The chat with the driver and its notification: a logged-in user whose ride has a driver
 * opens the chat as the trip card's chat button does (MainRouter.openChat).
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val server: StubServer = StartApp.startBackend()
    private var main: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        main?.pause()?.stop()?.destroy()
        server.stop()
    }

    /** A user logs in and orders a ride, which a driver takes; the program starts on the main screen. */
    private fun startWithRide(): Pair<MainActivity, String> {
        val phone = "+421900555777"
        val deviceCode = (graphql("mutation { loginPhone(attributes: {hasSignedConsent: true, phone: \"$phone\"}) { deviceCode } }")["loginPhone"] as Map<*, *>)["deviceCode"]
        val token = (graphql("mutation { loginCode(attributes: {deviceCode: \"$deviceCode\", userCode: \"${server.loginCode(phone)}\"}) { token } }")["loginCode"] as Map<*, *>)["token"] as String
        AppPreferences.setApiToken(token)
        val order = (graphql("mutation { orderDraft(mode: \"taxi\", pickup: {name: \"Main Station\", latitude: 48.1583, longitude: 17.1066}, " +
            "dropoff: {name: \"Airport\", latitude: 48.1702, longitude: 17.2127}) { order { id } } }")["orderDraft"] as Map<*, *>)["order"] as Map<*, *>
        val orderId = order["id"] as String
        graphql("mutation { orderPublish(id: \"$orderId\") { error } }")
        server.advanceOrder(orderId, "assigned")
        val login = StartApp.launch()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        return main!!.get() to orderId
    }

    private fun openChat(activity: MainActivity, order: Ride): ChatFragment {
        MainRouter().openChat(order)
        shadowOf(Looper.getMainLooper()).idle()
        val chat = activity.supportFragmentManager.findFragmentById(R.id.container) as ChatFragment
        waitFor("the history") { chat.binding.layoutProgressSpinner.root.visibility != View.VISIBLE }
        return chat
    }

    private fun serverMessages(orderId: String) = graphql("{ messages(orderId: \"$orderId\") { author content } }")["messages"] as List<*>

    private fun rows(chat: ChatFragment): List<String> {
        val list = chat.binding.recyclerView
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txtMessage)!!.text.toString() }
    }

    /** The row's kind: 1 a sent bubble, 2 a received one. */
    private fun viewType(chat: ChatFragment, row: Int) = chat.binding.recyclerView.let { it.getChildViewHolder(it.getChildAt(row)).itemViewType }

    @Test
    fun passengerAndDriverWriteAndTheDriverIsNotifiedInTheBackground() {
        val (activity, orderId) = startWithRide()
        // The ride runs when the program starts: the map's trip card shows it, and its chat button opens the chat.
        val map = StartApp.map(activity)
        waitFor("the trip card") { map.binding.cardTrip.root.visibility == View.VISIBLE }
        map.binding.cardTrip.btnChat.performClick()
        waitFor("the chat") { (activity.supportFragmentManager.findFragmentById(R.id.container) as? ChatFragment)?.view != null }
        val chat = activity.supportFragmentManager.findFragmentById(R.id.container) as ChatFragment
        waitFor("the history") { chat.binding.layoutProgressSpinner.root.visibility != View.VISIBLE }

        // A typed message reaches the server and shows as the passenger's.
        chat.binding.editMessage.setText("I am at the main entrance.")
        chat.binding.btnSendMessage.performClick()
        waitFor("the message at the server") { serverMessages(orderId) == listOf(mapOf("author" to "passenger", "content" to "I am at the main entrance.")) }
        waitFor("the sent row") { rows(chat) == listOf("I am at the main entrance.") }
        assertEquals("", chat.binding.editMessage.text.toString())
        assertEquals(1, viewType(chat, 0))

        // The driver's message, pushed by the server once the chat's socket is subscribed, shows below it.
        for (attempt in 1..10) {
            server.driverMessage(orderId, "On my way.")
            if (runCatching { waitFor("the driver's row") { rows(chat).contains("On my way.") } }.isSuccess) break
        }
        assertEquals("On my way.", rows(chat).last())
        assertEquals(2, viewType(chat, rows(chat).size - 1))
        // The map opens the chat on a driver's message; the chat that shows already stays the one chat.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is ChatFragment })

        // With the app in the background, a driver's message is a notification, which opens the chat.
        main!!.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.driverMessage(orderId, "I have arrived.")
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor("the notification") { notifications.getNotification(1)?.extras?.getCharSequence(NotificationCompat.EXTRA_TEXT) == "I have arrived." }
        val notification = notifications.getNotification(1)
        assertEquals("channel", notification.channelId)
        assertEquals("taxikey_open_chat", shadowOf(notification.contentIntent).savedIntent.action)
        assertTrue(notifications.notificationChannels.any { (it as android.app.NotificationChannel).id == "channel" })

        // Opening the chat again clears it.
        main!!.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, notifications.getNotification(1))

        // The chat's back arrow returns to the map, as Back does.
        chat.binding.appbar.btnBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MapFragment)
        assertTrue(!activity.isFinishing)
        // A driver's message while the map shows opens the chat, once.
        server.driverMessage(orderId, "Where are you?")
        waitFor("the chat") { activity.supportFragmentManager.findFragmentById(R.id.container) is ChatFragment }
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is ChatFragment })
    }

    @Test
    fun blankTextSendsNothingAndARefusedSendIsReportedWithTheTextKept() {
        val (activity, orderId) = startWithRide()
        val chat = openChat(activity, Ride(orderId))
        chat.binding.editMessage.setText("   ")
        chat.binding.btnSendMessage.performClick()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(serverMessages(orderId).isEmpty())
        assertEquals("   ", chat.binding.editMessage.text.toString())

        // The server refuses a message for an order that is not the user's (its chat opened once this one is left).
        chat.binding.appbar.btnBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val other = openChat(activity, Ride("o-unknown"))
        other.binding.editMessage.setText("Are you there?")
        other.binding.btnSendMessage.performClick()
        waitFor("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("order_not_found"))
        assertEquals("Are you there?", other.binding.editMessage.text.toString())
    }
}
