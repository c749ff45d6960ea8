/*
 * Declares a class whose constructor takes a DefaultConstructorMarker and keeps nothing from it.
 */
package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticCtorMarker2(marker: DefaultConstructorMarker?)
