/*
 * Keeps a process-wide view of connectivity as a ConnectivityManager network callback and sends
 * throttled pings to the ping service. The network callbacks record each network's transport names
 * in transportsByNetwork, which logNetworkState reads to log the active and other networks only
 * when that summary changes. onCapabilitiesChanged also keeps one shared record of the latest
 * transports and link bandwidths so it logs only changes. pingIfDue dispatches at most one
 * sendPing per PING_DELAY_TIME window onto the background dispatcher, and each ping carries the
 * time of the last successful one.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_LOWPAN
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Build
import io.reactivex.disposables.Disposable

object NetworkMonitor : ConnectivityManager.NetworkCallback() {

    /**
     * Minimum gap in milliseconds between ping starts, checked against lastPingTime.
     */
    private const val PING_DELAY_TIME = 9000L

    var lastPingTime = 0L
    /**
     * Time of the latest successful ping, sent with the next ping; null before the first success
     * and after any failed ping.
     */
    var lastPingMillis: Long? = null
    private var downstreamKbps = 0
    private var upstreamKbps = 0

    var pingSubscription: Disposable? = null
    var retrySubscription: Disposable? = null

    val logger = TaggedLogger("NetworkMonitor")

    private val capabilitiesProvider = lazy<PingRepository> { AppProviders.fallbackProvider() as PingRepository }

    private val connectivityManagerProvider = lazy<ConnectivityManager> { AppProviders.connectivityProvider() as ConnectivityManager }

    /**
     * A network can carry several transports, such as wifi plus vpn; entries are added or replaced
     * on each callback and removed in onLost.
     */
    private val transportsByNetwork = mutableMapOf<Network, List<String>>()
    private var currentTransports: List<String> = listOf()

    private var lastLoggedState = ""

    init {
        lazy { AppProviders.httpClientProvider() }
        nowMillis()
    }

    fun pingIfDue() {
        val now = nowMillis()
        synchronized(this) {
            // Check and update happen under one lock, so with lastPingTime 1000 a call at 9999
            // returns while one at 10000 claims the slot; two threads cannot both claim the same
            // window.
            if (now < lastPingTime + PING_DELAY_TIME) {
                return
            }
            // lastPingTime is set here, before the background task runs, using the time of this call.
            lastPingTime = now
        }
        BackgroundDispatcher.shared.dispatch(EmptyContext.value, Runnable {
            sendPing()
        })
    }

    private fun transportsOf(capabilities: NetworkCapabilities?): List<String> {
        if (capabilities == null) {
            return listOf()
        }
        // Names are listed in this fixed order, so equal capability sets give equal lists for the
        // comparison in onCapabilitiesChanged.
        return mutableListOf<String>().apply {
            if (capabilities.hasTransport(TRANSPORT_WIFI)) add("wifi")
            if (capabilities.hasTransport(TRANSPORT_CELLULAR)) add("cellular")
            if (capabilities.hasTransport(TRANSPORT_ETHERNET)) add("ethernet")
            if (capabilities.hasTransport(TRANSPORT_BLUETOOTH)) add("bluetooth")
            if (capabilities.hasTransport(TRANSPORT_VPN)) add("vpn")
            if (capabilities.hasTransport(TRANSPORT_LOWPAN)) add("lowpan")
        }.toList()
    }

    private fun logNetworkState(message: String) {
        // Below API 23 there is no activeNetwork, so the lookup misses and every known network is
        // listed under other.
        val activeNetwork = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> connectivityManagerProvider.value.activeNetwork
            else -> null
        }

        val activeTransportsString = transportsByNetwork[activeNetwork]?.let {
            "$activeNetwork(${it.joinToString(",")})"
        } ?: "none"

        val otherTransportsByNetwork = transportsByNetwork.filterKeys { it != activeNetwork }
        val otherTransportsString = if (otherTransportsByNetwork.isNotEmpty()) {
            otherTransportsByNetwork
                .map { "${it.key}(${it.value.joinToString(",")})" }
                .joinToString(",")
        } else {
            "none"
        }

        val networkState = "active:$activeTransportsString,other:$otherTransportsString"

        // Only the state text is compared, so a new message alone never triggers a log; a state
        // like active:X(wifi),other:none is logged once until it changes.
        if (networkState != lastLoggedState) {
            logger.i("$message,$networkState")
            lastLoggedState = networkState
        }
    }

    fun sendPing() {
        val repository = capabilitiesProvider.value
        val lastMillis = lastPingMillis
        val service = (repository as PingRepositoryImpl).service.value as PingServiceImpl
        val ping = PingQuery(nowMillis().toDouble(), wrapNullable(lastMillis?.toDouble()))
        val client = service.client()
        // Mutations and queries go through different client calls.
        val request: Any = ping
        val observable = if (request is MutationRequest) {
            rxCall(client.mutate(request)).toObservable()
        } else {
            rxCall(client.query(ping)).toObservable()
        }
        val startMillis = nowMillis()
        observable.singleOrError()
            .flatMap { trackApiCall("ping", startMillis, it) }
            .flatMap(PingResultMapper)
            .applySchedulers()
            .subscribeSafely(
                onSuccess = { lastPingMillis = nowMillis() },
                onError = { lastPingMillis = null },
            )
    }

    override fun onAvailable(network: Network) {
        transportsByNetwork[network] = transportsOf(connectivityManagerProvider.value.getNetworkCapabilities(network))
        nowMillis()
        val message = "onAvailable $network(${transportsByNetwork[network]}),isMetered:${connectivityManagerProvider.value.isActiveNetworkMetered}"
        logNetworkState(message)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        val transports = transportsOf(networkCapabilities)

        transportsByNetwork[network] = transports

        // The baseline is a single set of values for all networks, so callbacks alternating
        // between two networks count as changes.
        val networkChanged = transports != currentTransports
        val linkDownstreamBandwidthKbpsChanged = downstreamKbps != networkCapabilities.linkDownstreamBandwidthKbps
        val linkUpstreamBandwidthKbpsChanged = upstreamKbps != networkCapabilities.linkUpstreamBandwidthKbps

        currentTransports = transports
        downstreamKbps = networkCapabilities.linkDownstreamBandwidthKbps
        upstreamKbps = networkCapabilities.linkUpstreamBandwidthKbps

        if (networkChanged || linkDownstreamBandwidthKbpsChanged || linkUpstreamBandwidthKbpsChanged) {
            logger.d("onCapabilitiesChanged $network($transports),downstream:${downstreamKbps}Kbps,upstream:${upstreamKbps}Kbps")
        }

        super.onCapabilitiesChanged(network, networkCapabilities)
    }

    override fun onLost(network: Network) {
        // Transports are read before removal so the log can still name them; they are null for a
        // network never recorded.
        val transports = transportsByNetwork[network]
        transportsByNetwork.remove(network)
        if (transportsByNetwork.isEmpty()) {
            nowMillis()
        }
        logNetworkState("onLost $network($transports)")
    }

}
