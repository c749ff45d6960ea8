/*
 * Passes the state, together with the pointer position wrapped in a MillisValue, to block.
 */
package unnamed

suspend fun DragEventLambda(block: TriFunction, state: DensityDelegate, details: PointerInputChange) {
    val position = details.position
    val value = MillisValue(position)
    block.invoke(state, value)
}
