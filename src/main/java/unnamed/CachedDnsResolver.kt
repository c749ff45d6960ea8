/*
 * Resolves hostnames for OkHttp, first over DNS-over-HTTPS and then through the system resolver,
 * and keeps the answers in a shared map. lookup serves cached addresses. Once an entry has
 * expired, lookup still returns those addresses while resolve runs on a background executor.
 * resolve stores successes for ten minutes. When both resolvers fail, it reuses the last known
 * addresses for one more minute, or throws UnknownHostException if there are none. Every read and
 * write of the map is wrapped in synchronized(cache).
 */
package unnamed

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps

object CachedDnsResolver : Dns {
    val logger = TaggedLogger("DnsUtil")

    /**
     * Lazy, so bootstrapAddresses, declared below, is already set when this builder first runs.
     */
    val dohLookup: Dns by lazy {
        DnsOverHttps.Builder()
            .client(OkHttpClient())
            .url("https://dns.google/dns-query".toHttpUrl())
            .bootstrapDnsHosts(bootstrapAddresses)
            .build()
    }

    val cache = LinkedHashMap<String, ResolvedHost>()

    val bootstrapAddresses = listOf(
        InetAddress.getByName("1.1.1.1"),
        InetAddress.getByName("1.0.0.1"),
        InetAddress.getByName("8.8.8.8"),
        InetAddress.getByName("8.8.4.4"),
    )

    data class ResolvedHost(val host: String, val addresses: List<InetAddress>, val expireAt: Long)

    fun resolve(host: String): ResolvedHost {
        var ips = queryAddresses(host, "DOH") {
            dohLookup.lookup(host)
        }
        // Only a thrown error yields null here; an empty DoH answer is non-null, skips this
        // fallback and reaches the failure branch below.
        if (ips == null) {
            ips = queryAddresses(host, "System") {
                Dns.SYSTEM.lookup(host)
            }
        }
        return if (ips != null && ips.isNotEmpty()) {
            // Expiry is now plus 600,000 ms, so a host resolved at time 0 is served from cache
            // until 600,000.
            val entry = ResolvedHost(host, ips, Clock.getCurrentTimeMillis() + TimeUnit.MINUTES.toMillis(10))
            synchronized(cache) { cache[host] = entry }
            entry
        } else {
            val oldEntry = synchronized(cache) { cache[host] }
            if (oldEntry == null) {
                // Nothing in the cache; bad luck, throw an exception
                throw UnknownHostException(host)
            } else {
                // Keeps the stale addresses but gives them only 60,000 ms, so the next retry comes
                // soon.
                val retryEntry = ResolvedHost(
                        host,
                        oldEntry.addresses,
                        Clock.getCurrentTimeMillis() + TimeUnit.MINUTES.toMillis(1)
                )
                synchronized(cache) { cache[host] = retryEntry }
                retryEntry
            }
        }
    }

    fun queryAddresses(
        host: String,
        label: String,
        closure: () -> List<InetAddress>
    ): List<InetAddress>? {
        val dnsStart = Clock.getCurrentTimeMillis()
        val ips = try {
            // Any Throwable, not just UnknownHostException, is logged and turned into null so the
            // caller can try the next resolver.
            closure()
        } catch (e: Throwable) {
            logger.warn("$label DNS error: ${e.message}")
            null
        }
        val dnsEnd = Clock.getCurrentTimeMillis()
        if (ips != null) {
            val ipNames = ips.mapNotNull { it.hostAddress }
            logger.info("$label DNS resolved $host in ${dnsEnd - dnsStart}ms to ${ipNames.joinToString(",")}")
        }

        return ips
    }

    override fun lookup(hostname: String): List<InetAddress> {
        // Loopback names and address literals never go to DNS over HTTPS.
        if (hostname == "localhost" || hostname.all { it.isDigit() || it == '.' || it == ':' }) return Dns.SYSTEM.lookup(hostname)
        // A cache miss resolves on the calling thread and may throw; a cache hit never waits on
        // DNS.
        val result = synchronized(cache) { cache[hostname] } ?: resolve(hostname)
        if (Clock.getCurrentTimeMillis() > result.expireAt) {
            // Pushing the stale entry's expiry one minute ahead stops later lookups from queueing
            // more refreshes during that minute.
            val oldEntry = synchronized(cache) { cache[hostname] }
            if (oldEntry != null) {
                synchronized(cache) {
                    cache[hostname] = ResolvedHost(hostname, oldEntry.addresses, Clock
                            .getCurrentTimeMillis() + TimeUnit.MINUTES.toMillis(1)
                    )
                }
            }
            // Refresh in the background while the stale addresses are returned
            BackgroundExecutor.EXECUTOR.submit(Runnable {
                resolve(hostname)
            })
        }
        return result.addresses.toList()
    }
}
