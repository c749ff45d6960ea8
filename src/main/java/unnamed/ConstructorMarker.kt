package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

// Empty holder, only created through the synthetic marker constructor.
class ConstructorMarker(marker: DefaultConstructorMarker?)
