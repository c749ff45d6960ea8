/*
 * Opens the map for a logged-in user at a fixed position, picks Airport and orders a ride with the
 * note "Gate 2" through StartApp helpers. It then reads the order back by id over GraphQL. The
 * published order must be active, with the comfort service, a child_seat extra, two passengers,
 * the note and a card ending 4242.
 */
package unnamed

import com.taxikey.passenger.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.StubServer

/** Ordering a ride: the draft's options set from the order card, then published. */
@RunWith(RobolectricTestRunner::class)
class OrderTest {
    private val server: StubServer = StartApp.startBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun orderWithOptionsIsPublished() {
        val main = StartApp.openMap(server, "+421900333444", 48.1583, 17.1066)
        StartApp.chooseDestination(main, "Airport")
        val id = StartApp.orderRide(main, server, "Gate 2")

        // The id is put in quotes inside the query; the fields it selects are the ones asserted
        // below.
        val order = StartApp.graphql("query { order(id: \"$id\") { status serviceId extras { key } passengerCount note " +
            "paymentMethod { paymentCard { suffix } } } }")["order"] as Map<*, *>
        assertEquals("active", order["status"])
        assertEquals("comfort", order["serviceId"])
        assertEquals(listOf(mapOf("key" to "child_seat")), order["extras"])
        // The passenger count comes back as a Double, so it is compared as 2.0.
        assertEquals(2.0, order["passengerCount"])
        assertEquals("Gate 2", order["note"])
        assertEquals("4242", ((order["paymentMethod"] as Map<*, *>)["paymentCard"] as Map<*, *>)["suffix"])
    }
}
