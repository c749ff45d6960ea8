/*
 * A suspend block that collects a flow built from source into a collector wired to resource,
 * target, state and listener. When collection ends it hands resource to uq0.u.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FlowCollectionCoroutine(
    @JvmField val resource: q75,
    @JvmField val source: zx4,
    @JvmField val target: e85,
    @JvmField val state: k75,
    @JvmField val listener: b02
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            ur1.V1(ug2(source, 2)).collect(nj0(resource, target, state, listener, 0))
        } finally {
            // Released whether collection completes or fails
            uq0.u(resource)
        }
    }
}
