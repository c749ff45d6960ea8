/*
 * Records the check time on NetworkMonitor, then picks a random entry from
 * NetworkConstants.trustedHosts, resolves it by DNS and tries a TCP connect on port 443 with a
 * 10-second timeout. Lookup and connect times are taken with Clock.nowMillis and logged. A failed
 * lookup logs an error and skips the connect.
 */
package unnamed

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

class HostReachabilityChecker(@JvmField val lastCheckMillis: Long): Runnable {

    override fun run() {
        // Set before any network work, so it is recorded even when the lookup fails.
        NetworkMonitor.lastPingTime = lastCheckMillis
        val host = NetworkConstants.trustedHosts.random()
        val logger = NetworkMonitor.logger
        val t0 = Clock.nowMillis()
        var addr: InetAddress? = null
        try {
            addr = InetAddress.getByName(host)
        } catch (t: Throwable) {
            logger.errorWithMessageAndThrowable("checkHostConnectivity $host reachable:false,dns failed:${Clock.nowMillis() - t0}ms", t)
        }
        if (addr != null) {
            val dns = Clock.nowMillis()
            val dnsElapsed = dns - t0
            var reachable = false
            try {
                val so = Socket()
                val sa = InetSocketAddress(addr, 443)
                // A connect error or timeout gives false here instead of leaving the block.
                reachable = try {
                    so.connect(sa, 10000)
                    true
                } catch (e: Exception) {
                    // A failed connect only means the host is not reachable.
                    false
                } finally {
                    try {
                        so.close()
                    } catch (e: IOException) {
                        logger.warnWithMessageAndThrowable("isReachable failed to close socket", e)
                    }
                }
            } catch (t: Throwable) {
                logger.errorWithMessageAndThrowable("checkHostConnectivity ${addr.hostName} reachable:false,dns:${dnsElapsed}ms,ping failed:${Clock.nowMillis() - dns}ms", t)
            }
            // Also runs after the error log above, then reporting reachable:false.
            logger.logInfo("checkHostConnectivity $host reachable:$reachable,dns:${dnsElapsed}ms,ping:${Clock.nowMillis() - dns}ms")
        }
    }
}
