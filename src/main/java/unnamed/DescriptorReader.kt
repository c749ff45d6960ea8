/*
 * Wraps kotlinx.serialization's ElementMarker for a descriptor; whenever the marker calls
 * readIfAbsent, absentFlag becomes true and the element is reported as read.
 */
@file:Suppress("OPT_IN_USAGE_ERROR")
package unnamed

import kotlinx.serialization.internal.ElementMarker as ElementTracker
import kotlinx.serialization.descriptors.SerialDescriptor

internal class DescriptorReader constructor(
    descriptor: SerialDescriptor,
) {
    var absentFlag = false
    private val reader = ElementTracker(descriptor, ::readIfAbsent)

    private fun readIfAbsent(field: SerialDescriptor, index: Int): Boolean {
        absentFlag = true
        return true
    }
}
