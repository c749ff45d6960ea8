package unnamed

import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.StartApp
import com.taxikey.passenger.StartApp.Companion.waitFor
import com.taxikey.passenger.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.StubServer

/** The map screen: own location, the nearby cars, the pin's address and the destination search. */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    private val server: StubServer = StartApp.startBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun mapShowsCarsPickupAndSearchedDestination() {
        // At the main station (a place the stand-in's gazetteer knows, within 150 m), with two free cars nearby; 30 m
        // from where the other tests put the device, whose last fix (LocationService's) a new map starts with.
        val cars = listOf(server.addCandidate(48.1590, 17.1070, 90.0), server.addCandidate(48.1570, 17.1050, 180.0))
        val main = StartApp.openMap(server, "+421900777888", 48.1586, 17.1066)
        val map = main.supportFragmentManager.findFragmentById(R.id.container) as MapFragment

        waitFor("the cars on the map") { cars.all { map.markers.containsKey(it["id"]) } }
        val car = cars[0]["location"] as Map<*, *>
        assertEquals(car["latitude"] as Double, map.markers[cars[0]["id"]]!!.position.latitude, 1e-9)
        waitFor("the pin's address") { map.binding.addressPicker.txtAddress.text.toString() == "Main Station" }

        // The hello card asks for the destination: the search screen, empty until a term is typed.
        map.binding.cardHello.textEnter.performClick()
        waitFor("the search screen") { main.supportFragmentManager.findFragmentById(R.id.container) is PlaceFragment }
        val search = main.supportFragmentManager.findFragmentById(R.id.container) as PlaceFragment
        val list = search.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(0, list.adapter!!.itemCount)
        search.requireView().findViewById<TextView>(R.id.dropoffField)!!.text = "Airp"
        waitFor("the places found") { list.childCount == 1 }
        assertEquals("Airport", list.getChildAt(0).findViewById<TextView>(R.id.txtTitle)!!.text.toString())
        list.getChildAt(0).performClick()

        // The map goes on to the order: it asks for a payment method first, the user having none.
        waitFor("the map again") { main.supportFragmentManager.findFragmentById(R.id.container).let { it is MapFragment || it is PaymentMethodsFragment } }
        assertEquals("Main Station", map.viewModel.pickupPlace!!.name)
        assertEquals("Airport", map.viewModel.dropoffPlace!!.name)
    }

    @Test
    fun locationSwitchedOffShowsThePanel() {
        // The GPS of the location manager the app's LocationService follows (it lives as long as the process).
        val gps = shadowOf(LocationService.locationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        try {
            val main = StartApp.openMap(server, "+421900777889", null, null)
            val map = main.supportFragmentManager.findFragmentById(R.id.container) as MapFragment
            waitFor("the location panel") { map.binding.layoutLocationDisabledPanel.root.visibility == View.VISIBLE }
            assertTrue(map.binding.cardHello.root.visibility == View.VISIBLE)
        } finally {
            gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        }
    }
}
