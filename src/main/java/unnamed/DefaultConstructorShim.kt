package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

// Only constructed with the compiler's default-constructor marker.
class DefaultConstructorShim(marker: DefaultConstructorMarker?)
