/*
 * Holds one Options value whose default clears every nullable setting, turns reconnection off and
 * sets the attempt and delay limits to 30, 3 and 30.
 */
package unnamed

import unnamed.Options as Connection
data class Options2(
    val connection: Connection = Connection().apply {
        query = null
        headers = null
        sslContext = null
        hostnameVerifier = null
        cookieHandler = null
        reconnection = false
        reconnectionMaxAttempts = 30
        reconnectionDelay = 3
        reconnectionDelayMax = 30
        okHttpClientFactory = null
    },

) {
    override fun toString(): String = "Options(connection=$connection)"
}
