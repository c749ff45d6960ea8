/*
 * Calls c.r with the owner's anchorState, ChannelState.Closed and state.k.h().
 */
package unnamed

suspend fun ChannelOwner.closeCoroutine() {
    val state = anchorState
    androidx.compose.material.c.r(state, ChannelState.Closed, state.k.h())
}
