/*
 * Resolves a host to its addresses when invoked. The resolver is chosen once at construction: type
 * 0 uses CachedDnsResolver's client, and any other value uses InetAddress.getAllByName.
 */
package unnamed

import java.net.InetAddress
import java.util.concurrent.Callable

class DnsLookupTask(private val host: String, type: Int) : () -> List<InetAddress>
{
	private val task = when (type)
	{
		0 -> Callable<List<InetAddress>> { CachedDnsResolver.dnsClient.lookup(this.host) }
		else -> Callable<List<InetAddress>> { ArrayUtils.toList(InetAddress.getAllByName(this.host)) }
	}

	override fun invoke(): List<InetAddress> = task.call()
}
