/*
 * Hands a DragGestureCollector bound to this drag scope to the flow's x0.
 */
package unnamed

suspend fun DragScope.pointerStreamLambda(flow: Flow2) {
    DragGestureCollector(this, null).run {
        (flow as androidx.compose.ui.input.pointer.b).x0(this)
    }
}
