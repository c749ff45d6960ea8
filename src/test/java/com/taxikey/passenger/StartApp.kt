package com.taxikey.passenger

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chaos.view.PinView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.stripe.android.core.networking.ConnectionFactory
import com.stripe.android.core.networking.StripeRequest
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.presentation.main.MainActivity
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import stub.maps.MapsHost
import unnamed.AppHolder
import unnamed.AppLifecycleObserver
import unnamed.OrderRepository
import unnamed.RideEvent
import unnamed.AppPreferences
import unnamed.AppsFlyerHelper
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import unnamed.ExtrasFragment
import unnamed.RatingFragment
import unnamed.TripStatus
import unnamed.NoteFragment
import unnamed.PassengerCountFragment
import unnamed.PaymentMethodsFragment
import unnamed.RideStep
import unnamed.LocationService
import unnamed.LoginCodeFragment
import unnamed.LoginNameFragment
import unnamed.LoginPhoneFragment
import unnamed.MainRouter
import unnamed.MapFragment
import unnamed.PermissionFragment
import unnamed.PlaceFragment
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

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
            // With -Dstart.location=lat,lng the device is there (two free cars of the stand-in nearby) and the
            // map shows them, the pin's address and, with -Dstart.search=term, the first place found as destination.
            val location = System.getProperty("start.location")?.split(",")?.map { it.trim().toDouble() }
            if (main != null && location != null) showMap(main, server, location[0], location[1], System.getProperty("start.search"))
            // With -Dstart.order=<note> (and a destination) the person orders: a service, an extra, 2 passengers,
            // the note and the card are set on the draft, which is published; -Dstart.ride=true then cancels it
            // while a driver is searched, orders again and follows the ride the stand-in advances.
            val note = System.getProperty("start.order")
            if (main != null && note != null && System.getProperty("start.search") != null) {
                val id = orderRide(main, server, note) { println(it) }
                println("=== the order on the stand-in server\n" + graphql("query { order(id: \"$id\") { status serviceId " +
                    "extras { key } passengerCount note paymentMethod { paymentCard { suffix } } } }")["order"])
                if (System.getProperty("start.ride").toBoolean()) followRide(main, server, id) { println(it) }
            }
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

    private fun showMap(main: MainActivity, server: StubServer, latitude: Double, longitude: Double, term: String?) {
        server.addCandidate(latitude + 0.0008, longitude + 0.0005, 90.0)
        server.addCandidate(latitude - 0.0010, longitude - 0.0004, 200.0)
        val map = main.supportFragmentManager.findFragmentById(R.id.container) as MapFragment
        // The person allows the location in the permission dialog the map asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        @Suppress("DEPRECATION")
        (main.supportFragmentManager.findFragmentByTag("permissions") as? PermissionFragment)?.onRequestPermissionsResult(
            1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        putDeviceAt(latitude, longitude) { map.markers.size >= 2 && map.viewModel.pickupPlace?.name?.startsWith(".") == false }
        println("=== map: location $latitude,$longitude, cars " +
            map.markers.values.joinToString { String.format(Locale.ROOT, "%.5f,%.5f", it.position.latitude, it.position.longitude) } + "\n" + screen(main))
        if (term == null) return
        chooseDestination(main, term) { println(it) }
        println("=== map: pickup ${map.viewModel.pickupPlace?.name}, destination ${map.viewModel.dropoffPlace?.name}\n" + screen(main))
    }

    companion object {
        private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()
        /** The simulated fixes' elapsed time (see openMap). */
        private var fixes = 0L

        private fun top(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.container)

        /** The map screen, under the screens shown over it. */
        fun map(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().first()

        private fun rows(main: MainActivity) = top(main)!!.requireView().findViewById<RecyclerView>(R.id.recycler)!!

        /** Types the term in the destination search of the map's hello card and picks the first place found. */
        fun chooseDestination(main: MainActivity, term: String, show: (String) -> Unit = {}) {
            val map = top(main) as MapFragment
            // A map that starts over shows no pickup until it is moved: the person moves it a little.
            if (map.viewModel.pickupPlace == null) map.map!!.cameraPosition.target.let {
                map.map!!.moveCamera(CameraUpdateFactory.newLatLng(LatLng(it.latitude + 0.0001, it.longitude)))
            }
            waitFor("the pickup") { map.viewModel.pickupPlace?.name?.startsWith(".") == false }
            map.binding.cardHello.textEnter.performClick()
            waitFor("the place search") { top(main) is PlaceFragment }
            val search = top(main) as PlaceFragment
            search.requireView().findViewById<TextView>(R.id.dropoffField)!!.text = term
            val list = search.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            waitFor("the places found") { list.childCount > 0 }
            show("=== place search \"$term\"\n" + screen(main))
            list.getChildAt(0).performClick()
            // With both places the map goes on to the draft, asking for a payment method first if the user has none.
            waitFor("the map") { top(main) is MapFragment || top(main) is PaymentMethodsFragment }
        }

        /**
         * Orders as a person does, from the map with pickup and destination (the payment methods asked for
         * before the draft are closed with Back), then on the draft's order card the second service, the
         * first extra, 2 passengers, the note and the card the user has added meanwhile (as the payment
         * screen adds one), then Continue publishes. Shows the screens on the way; gives the order's id.
         */
        fun orderRide(main: MainActivity, server: StubServer, note: String, show: (String) -> Unit = {}): String {
            val map = map(main)
            val vm = map.viewModel
            if (top(main) is PaymentMethodsFragment) {
                show("=== payment methods (asked for before the first order)\n" + screen(main))
                back(main)
            }
            waitFor("the draft's order card") { vm.currentOrder?.services?.size == 2 && map.binding.cardOrder.listServices.childCount == 2 }
            show("=== order card of the draft\n" + screen(main))
            graphql("mutation { paymentCardAdd(brand: \"visa\", suffix: \"4242\", validity: \"2030-12-31\", stripeId: \"pm_start\") { error } }")
            map.binding.cardOrder.listServices.getChildAt(1).performClick()
            waitFor("the service") { vm.currentOrder?.serviceId == vm.currentOrder?.services?.get(1)?.serviceId }
            map.binding.cardOrder.btnFilter.performClick()
            waitFor("the extras") { top(main) is ExtrasFragment && rows(main).childCount > 0 }
            show("=== extras\n" + screen(main))
            rows(main).getChildAt(0).performClick()
            top(main)!!.requireView().findViewById<View>(R.id.btnBack)!!.performClick()
            waitFor("the extra") { vm.currentOrder?.extras?.size == 1 }
            map.binding.cardOrder.btnPassengerCount.performClick()
            waitFor("the passenger count") { top(main) is PassengerCountFragment && rows(main).childCount > 1 }
            rows(main).getChildAt(1).performClick()
            waitFor("2 passengers") { vm.currentOrder?.passengerCount == 2 }
            map.binding.cardOrder.editNote.performClick()
            waitFor("the note") { top(main) is NoteFragment }
            top(main)!!.requireView().findViewById<TextView>(R.id.editNote)!!.text = note
            top(main)!!.requireView().findViewById<View>(R.id.btnSubmit)!!.performClick()
            waitFor("the note on the order") { vm.currentOrder?.note == note }
            map.binding.cardOrder.btnPaymentMethod.performClick()
            waitFor("the payment methods") { (top(main) as? PaymentMethodsFragment)?.let { rows2(it).childCount == 2 } == true }
            rows2(top(main) as PaymentMethodsFragment).getChildAt(1).performClick()
            top(main)!!.requireView().findViewById<View>(R.id.btnBack)!!.performClick()
            waitFor("the card on the order") { vm.currentOrder?.paymentMethod?.paymentCard != null }
            show("=== order card with the options\n" + screen(main))
            map.binding.btnContinue.performClick()
            waitFor("the search for a driver") { vm.screenState == RideStep.SEARCHING }
            show("=== published: searching a driver\n" + screen(main))
            return vm.currentOrder!!.id
        }

        /** System Back, as the device's back button gives it. */
        @Suppress("DEPRECATION")
        fun back(main: MainActivity) = main.onBackPressed()

        /** The dialog the main screen shows last, once it shows. */
        fun dialog(main: MainActivity): AlertDialog {
            fun android.content.Context.activity(): Activity? = this as? Activity ?: (this as? android.content.ContextWrapper)?.baseContext?.activity()
            fun shown() = ShadowDialog.getShownDialogs().lastOrNull { it.context.activity() === main && it.isShowing } as AlertDialog?
            waitFor("a dialog") { shown() != null }
            return shown()!!
        }

        /** Once the order is cancelled on the server and its cancelled state reached the app's order repository (the poll or the socket bring it). */
        fun cancelled(id: String) {
            val repository = AppLifecycleObserver.deviceState.value as OrderRepository
            fun order() = graphql("query { order(id: \"$id\") { status version } }")["order"] as Map<*, *>
            waitFor("the order cancelled on the server") { order()["status"] == "cancelled" }
            val version = order()["version"]
            waitFor("the cancelled order") { repository.stateSubject.value?.ride?.let { it.id == id && it.version == version } == true }
        }

        /** The draft the map makes once both places are chosen (after the payment methods if they are asked for): Continue publishes it. */
        fun publish(main: MainActivity) {
            if (top(main) is PaymentMethodsFragment) back(main)
            val map = map(main)
            waitFor("the draft") { map.viewModel.currentOrder?.status == TripStatus.DRAFT }
            map.binding.btnContinue.performClick()
            waitFor("the search for a driver") { map.viewModel.screenState == RideStep.SEARCHING }
        }

        /**
         * Follows the published order: Cancel while a driver is searched asks and, confirmed, cancels it on
         * the server and resets the map; a new order to the same destination is published and the stand-in
         * advances it (a driver assigned, at the pickup, riding, finished), each step shown.
         */
        fun followRide(main: MainActivity, server: StubServer, id: String, show: (String) -> Unit = {}) {
            val map = map(main)
            val vm = map.viewModel
            val destination = vm.dropoffPlace!!.name
            map.binding.btnReset.performClick()
            show("=== cancel while searching: \"${dialog(main).findViewById<TextView>(android.R.id.message)!!.text}\"")
            dialog(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            cancelled(id)
            waitFor("the map reset") { vm.screenState == RideStep.HELLO && vm.currentOrder == null }
            show("=== cancelled: ${(graphql("query { order(id: \"$id\") { status } }")["order"] as Map<*, *>)["status"]}\n" + screen(main))
            chooseDestination(main, destination)
            publish(main)
            val next = vm.currentOrder!!.id
            for ((to, step) in listOf("assigned" to RideStep.ARRIVING, "pickup" to RideStep.ARRIVING, "ride" to RideStep.DRIVING)) {
                server.advanceOrder(next, to)
                waitFor("the order $to") { vm.screenState == step && vm.currentOrder?.status?.statusName == if (to == "assigned") "pickup" else to }
                show("=== the stand-in advances the order: $to\n" + screen(main))
            }
            server.advanceOrder(next, "finished")
            waitFor("the rating") { top(main) is RatingFragment }
            show("=== finished: the rating\n" + screen(main))
        }

        /** Orders to the airport on the map, and the stand-in's driver takes the ride from pickup to the given end (finished or payment_failed). */
        fun rideTo(main: MainActivity, server: StubServer, end: String) {
            chooseDestination(main, "Airport")
            publish(main)
            val vm = map(main).viewModel
            val id = vm.currentOrder!!.id
            server.advanceOrder(id, "assigned")
            waitFor("the driver") { vm.screenState == RideStep.ARRIVING }
            server.advanceOrder(id, "ride")
            waitFor("the ride") { vm.screenState == RideStep.DRIVING }
            server.advanceOrder(id, end)
        }

        private fun rows2(payments: PaymentMethodsFragment) = payments.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

        /** Runs the main looper until the condition holds (the app's network work runs on other threads). */
        fun waitFor(what: String, timeout: Long = 10_000, condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + timeout
            while (!condition()) {
                check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        /**
         * A logged-in user (the token stored as the login stores it) who allowed the location starts the
         * app on its map; with a position, the simulated device is there once the map follows it.
         */
        fun openMap(server: StubServer, phone: String, latitude: Double?, longitude: Double?): MainActivity {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val deviceCode = (graphql("mutation { loginPhone(attributes: {hasSignedConsent: true, phone: \"$phone\"}) { deviceCode } }")["loginPhone"] as Map<*, *>)["deviceCode"]
            val login = graphql("mutation { loginCode(attributes: {deviceCode: \"$deviceCode\", userCode: \"${server.loginCode(phone)}\"}) { token } }")
            AppPreferences.setApiToken((login["loginCode"] as Map<*, *>)["token"] as String)
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch()).nextStartedActivity).setup().also { screens.add(it) }.get()
            waitFor("the map") { (main.supportFragmentManager.findFragmentById(R.id.container) as? MapFragment)?.map != null }
            val map = main.supportFragmentManager.findFragmentById(R.id.container) as MapFragment
            if (latitude != null && longitude != null) putDeviceAt(latitude, longitude) { map.viewModel.myLocation != null }
            return main
        }

        /** Puts the simulated device (its GPS) at the position until the condition holds. */
        fun putDeviceAt(latitude: Double, longitude: Double, condition: () -> Boolean) {
            // The location manager the app's LocationService follows (it lives as long as the process, so it
            // may hold an earlier test's application, whose location settings are reset): location and GPS on.
            val locationManager = shadowOf(LocationService.locationManager)
            locationManager.setLocationEnabled(true)
            locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            waitFor("the map at $latitude,$longitude", 30_000) {
                locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
                    it.latitude = latitude
                    it.longitude = longitude
                    it.accuracy = 5f
                    it.time = System.currentTimeMillis()
                    // Each test starts the simulated clock again, but LocationService's registration (process-wide)
                    // keeps the last fix delivered to it: the fixes of all tests count up, more than its 10 s apart.
                    fixes += 11_000_000_000L
                    it.elapsedRealtimeNanos = fixes
                })
                condition()
            }
        }

        /** Posts a GraphQL document with the app's OkHttp client (which sends the stored token). */
        fun graphql(query: String): Map<*, *> {
            val body = Gson().toJson(mapOf("query" to query)).toRequestBody("application/json".toMediaType())
            val request = Request.Builder().url(AppPreferences.getApiUrl()).post(body).build()
            AppHolder.okHttpClient.value.newCall(request).execute().use { return Gson().fromJson(it.body!!.string(), Map::class.java)["data"] as Map<*, *> }
        }

        /** The stand-in server on 127.0.0.1, and the app's API and socket settings pointed at it. */
        fun startBackend(port: Int = 0): StubServer {
            System.setProperty("taxikey.secureProtocol", "false")
            // NetworkMonitor checks the reachability of this machine, not of HostList's hosts.
            System.setProperty("taxikey.trustedHosts", "127.0.0.1")
            // The preferences object outlives one test's application: start each run as a fresh install.
            AppPreferences.getPrefs().edit().clear().commit()
            // LocationService's 5 s timer outlives a test too, but not the main looper's queue (emptied between
            // tests, a pending tick with it, which stalls the timer): the next map starts it again.
            LocationService.timerSubscription?.dispose()
            LocationService.started = false
            // So does the app's order repository: each run starts without an order, and the screens of an
            // earlier run, which follow it, end.
            screens.forEach { runCatching { it.pause().stop().destroy() } }
            screens.clear()
            (AppLifecycleObserver.deviceState.value as OrderRepository).stateSubject.onNext(RideEvent(null))
            // The simulated device's Google Play services host the maps (stand-in: stubs/maps).
            MapsHost.install()
            val server = StubServer.start(port)
            AppPreferences.putString("API_HOST", "127.0.0.1:${server.port()}")
            AppPreferences.putString("WS_HOST", "127.0.0.1:${server.port()}")
            // The Stripe SDK's calls (the add-card screen) go to the server's Stripe stand-in, under /stripe/<host>/<path>.
            ConnectionFactory.Default.connectionOpener = StripeOnThisMachine(server.port())
            // The order repository's stream, which the app starts when it comes to the front, starts again with this
            // server (an earlier run may have ended it, or started its poll on a test's clock).
            (AppLifecycleObserver.deviceState.value as OrderRepository).run { onStop(); onStart() }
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
