/*
 * Wraps a DefaultConstructorMarker argument, which the constructor accepts but never stores.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("UNUSED_PARAMETER")
class PrivateConstructorMarker(marker: DefaultConstructorMarker)
