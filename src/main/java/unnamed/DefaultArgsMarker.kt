package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

// Stateless holder, created only through the marker constructor.
class DefaultArgsMarker(marker: DefaultConstructorMarker?)
