/*
 * The class's only constructor takes a DefaultConstructorMarker, which may be null.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticConstructorHolder(marker: DefaultConstructorMarker?)
