/*
 * Casts the holder's current session to SessionImpl and sets its limit to the value. A null
 * session throws.
 */
package unnamed

import kotlin.Unit

internal class ArgInvokeAction(
    private val holder: ConnectionHolder,
    private val value: Long
) : () -> Unit {
    override operator fun invoke() {
        val session = holder.connection().session()!!
        (session as SessionImpl).setLimit(value)
    }
}
