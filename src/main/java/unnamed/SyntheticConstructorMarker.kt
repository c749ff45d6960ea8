/*
 * Wraps an optional DefaultConstructorMarker and declares no members of its own.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticConstructorMarker(marker: DefaultConstructorMarker?)
