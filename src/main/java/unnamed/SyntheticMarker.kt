package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

// Stateless holder, created only through the synthetic constructor.
class SyntheticMarker(marker: DefaultConstructorMarker?)
