/*
 * Predicate that accepts a navigation destination only when its ID is not a key in the graph's
 * nodes; both mode values give the same result.
 */
package unnamed

import androidx.navigation.NavGraph as DestinationGraph
import androidx.navigation.NavDestination as Destination

class DestinationNotInMapFilter(
    val owner: DestinationGraph,
    val mode: Int,
) : LambdaBase(1), (Destination) -> Boolean {
    fun accepts(destination: Destination): Boolean =
        !owner.nodes.containsKey(destination.id)

    override operator fun invoke(destination: Destination): Boolean =
        when (mode) {
            0 -> accepts(destination)
            else -> accepts(destination)
        }
}
