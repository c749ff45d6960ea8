/*
 * Carries connection settings as mutable fields with null, false or zero defaults: TLS context,
 * hostname check, cookies, query, headers, reconnection limits and a client factory function. Its
 * hash combines every field in declaration order with the 31-multiplier scheme, over the same
 * fields the generated equals compares.
 */
package unnamed

import java.net.CookieHandler

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext

data class Options(
    @JvmField public var sslContext: SSLContext? = null,
    @JvmField public var hostnameVerifier: HostnameVerifier? = null,
    @JvmField public var cookieHandler: CookieHandler? = null,
    @JvmField public var query: Map<*, *>? = null,
    @JvmField public var headers: Map<*, *>? = null,
    @JvmField public var reconnection: Boolean = false,
    @JvmField public var reconnectionMaxAttempts: Int = 0,
    @JvmField public var reconnectionDelay: Int = 0,
    @JvmField public var reconnectionDelayMax: Int = 0,
    @JvmField public var okHttpClientFactory: (() -> Any?)? = null,
) {
    // The flag contributes 1 or 0 to the hash.
    override fun hashCode(): Int {
        // Null fields add 0, so an instance with every default hashes to 0. Because the fields are
        // mutable, changing one after the instance is used as a map key changes its hash.
        var result = sslContext?.hashCode() ?: 0
        result = result * 31 + (hostnameVerifier?.hashCode() ?: 0)
        result = result * 31 + (cookieHandler?.hashCode() ?: 0)
        result = result * 31 + (query?.hashCode() ?: 0)
        result = result * 31 + (headers?.hashCode() ?: 0)
        result = result * 31 + (if (reconnection) 1 else 0)
        result = result * 31 + reconnectionMaxAttempts
        result = result * 31 + reconnectionDelay
        result = result * 31 + reconnectionDelayMax
        result = result * 31 + (okHttpClientFactory?.hashCode() ?: 0)
        return result
    }
}
