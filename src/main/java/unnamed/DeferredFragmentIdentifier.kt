/*
 * Bundles a mixed-type path with an optional label, equal by value.
 */
package unnamed

data class DeferredFragmentIdentifier(
    val path: List<Any>,
    val label: String?
)
