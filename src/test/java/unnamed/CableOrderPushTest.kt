package unnamed

import com.taxikey.passenger.App
import com.taxikey.passenger.StartApp.Companion.graphql
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.StubServer

/** CableClient, connected to the stand-in's /cable, receives the order the server pushes when it changes, and comes back after a lost socket. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CableOrderPushTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        System.setProperty("taxikey.secureProtocol", "false")
        server = StubServer.start(0)
        AppPreferences.putString("API_HOST", "127.0.0.1:${server.port()}")
        AppPreferences.putString("WS_HOST", "127.0.0.1:${server.port()}")
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun orderChangeArrivesOverCable() {
        val phone = "+421900555111"
        val deviceCode = (graphql("mutation { loginPhone(attributes: {hasSignedConsent: true, phone: \"$phone\"}) { deviceCode } }")["loginPhone"] as Map<*, *>)["deviceCode"]
        graphql("mutation { loginCode(attributes: {deviceCode: \"$deviceCode\", userCode: \"${server.loginCode(phone)}\"}) { token } }")
        val order = (graphql("mutation { orderDraft(mode: \"taxi\", pickup: {name: \"Main Station\", latitude: 48.1583, longitude: 17.1066}) { order { id } } }")["orderDraft"] as Map<*, *>)["order"] as Map<*, *>
        val orderId = order["id"] as String

        val cable = CableClient()
        val received = LinkedBlockingQueue<Map<*, *>>()
        cable.subscribe("order", "subscription { order { id status driver { name } } }", null).subscribe { received.add(it as Map<*, *>) }
        cable.connect()
        try {
            cable.statusSubject.filter { it == ConnectionStatus.CONNECTED }.timeout(10, TimeUnit.SECONDS).blockingFirst()
            var pushed: Map<*, *>? = null
            // The server pushes orders once it has the subscription document, which follows the confirmation.
            for (attempt in 1..10) {
                server.advanceOrder(orderId, "assigned")
                pushed = received.poll(1, TimeUnit.SECONDS)
                if (pushed != null) break
            }
            assertNotNull(pushed)
            assertEquals(orderId, pushed!!["id"])
            assertEquals("pickup", pushed["status"])
            assertNotNull((pushed["driver"] as Map<*, *>)["name"])
        } finally {
            cable.disconnect()
        }
    }

    @Test
    fun lostSocketReconnectsThroughTheMonitor() {
        val cable = CableClient()
        val pings = LinkedBlockingQueue<Any>()
        cable.subscribe("ping", "subscription { ping }", null).subscribe { pings.add(it) }
        cable.connect()
        try {
            cable.statusSubject.filter { it == ConnectionStatus.CONNECTED }.timeout(10, TimeUnit.SECONDS).blockingFirst()
            val monitor = cable.connection!!.monitor
            val lostAt = System.currentTimeMillis()
            // A server restart closes the socket from the other side.
            val port = server.port()
            server.stop()
            server = StubServer.start(port)
            // The monitor's next check finds the socket closed and opens it again; the welcome resets its back-off.
            cable.statusSubject.filter { it == ConnectionStatus.CONNECTED && monitor.lastFailure >= lostAt }
                .timeout(10, TimeUnit.SECONDS).blockingFirst()
            assertEquals(0, monitor.attempts)
            // The subscription was sent again on the new socket, so the server's pings come through.
            pings.clear()
            assertNotNull(pings.poll(5, TimeUnit.SECONDS))
        } finally {
            cable.disconnect()
        }
    }
}
