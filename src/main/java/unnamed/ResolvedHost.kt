/*
 * Holds a hostname, its resolved addresses and an expiry time. Equality and hashing use all three
 * fields.
 */
package unnamed

import java.net.InetAddress

class ResolvedHost(val hostname: String, val addresses: List<InetAddress>, val expireAt: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResolvedHost) return false

        if (hostname != other.hostname) return false
        // List equality depends on order, so the same addresses in a different order make two
        // hosts unequal.
        if (addresses != other.addresses) return false
        if (expireAt != other.expireAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hostname.hashCode()
        result = 31 * result + addresses.hashCode()
        result = 31 * result + expireAt.hashCode()
        return result
    }

    /**
     * Addresses whose hostAddress is null are left out of the comma-joined text.
     */
    override fun toString() = "hostname:$hostname,ip:${addresses.mapNotNull { it.hostAddress }.joinToString(",")},expireAt:$expireAt"
}
