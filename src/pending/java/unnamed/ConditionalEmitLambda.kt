/*
 * Runs flow.emitAndWait(owner) through executeAndWait only while owner reports enabled.
 */
package unnamed

internal suspend fun emitWhenEnabled(owner: OwnerNode, flow: mv3) {
    val enabled = owner.isEnabled
    if (enabled) executeAndWait { flow.emitAndWait(owner) }
}
