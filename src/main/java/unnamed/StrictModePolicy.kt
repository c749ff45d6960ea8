/*
 * Pairs a set of flags with an ordered map of allowed violations; DEFAULT has neither.
 */
package unnamed

import java.util.LinkedHashMap

class StrictModePolicy(
    val flags: Set<Any?>,
    allowedViolations: Map<Any?, Any?>
) {
    /**
     * Copied, so later changes to the caller's map never reach this policy.
     */
    val allowedViolations: LinkedHashMap<Any?, Any?> = LinkedHashMap(allowedViolations)

    companion object {
        val DEFAULT = StrictModePolicy(
            flags = emptySet(),
            allowedViolations = emptyMap()
        )
    }
}
