/*
 * Wraps one of two deferred actions in a no-argument function: placing a node's delegate through a
 * placement scope, or building a one-line summary of a finished HTTP call. Both actions take
 * timeMillis as their shared numeric input.
 */
package unnamed

import okhttp3.Call

// mode 0 places a node, mode 1 describes a finished call
class DeferredAction private constructor(mode: Int, target: Any, timeMillis: Long, extra: Any) : Function0<Any?> {
    /**
     * The private primary constructor means only these two entry points exist, which keeps mode
     * consistent with the casts in invoke.
     */
    constructor(pd: NodeHolder, fj: ScopeHolder, l: Long) : this(0, pd, l, fj)
    constructor(k: NoopEventListener, l: Long, call: Call) : this(1, k, l, call)

    val mode = mode
    val target = target
    val timeMillis = timeMillis
    val extra = extra

    override fun invoke(): Any? {
        val b = timeMillis

        return when (mode) {
            0 -> {
                val pd = target as NodeHolder
                val fj = extra as ScopeHolder

                // When the layout state is not a direct placement, the parent's delegate scope is
                // used. If any link in either chain is null, the scope holder's scope is the
                // fallback.
                val kt = if (!isDirectPlacement(pd.layoutState))
                    pd.owner().parent?.delegate()?.placementScope
                else
                    pd.owner().parent?.placementScope
                val kt1 = kt ?: fj.getPlacementScope()
                val vq = pd.owner().delegate()
                // Throws NullPointerException if the owner has no delegate.
                vq!!
                PlacementScope.f(kt1, vq, b)
                Unit
            }
            else -> {
                val k = target as NoopEventListener
                val d = extra as Call
                // The result reads like "3/dns,12ms/40ms,url:", then the request URL, a comma and
                // the entries joined by commas inside braces.
                val sb = StringBuilder()
                sb.append(k.id)
                sb.append("/")
                sb.append(k.label)
                sb.append(",")
                sb.append(k.elapsedMs)
                sb.append("ms/")
                sb.append(b)
                sb.append("ms,url:")
                sb.append(d.request().url())
                sb.append(",{")
                sb.append(k.entries.joinToString(","))
                sb.append("}")
                sb.toString()
            }
        }
    }
}
