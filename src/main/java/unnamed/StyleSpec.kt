/*
 * Holds nine drawing style values that are compared by value, and gives every instance its own
 * creation number. equals and hashCode cover all nine constructor properties and leave instanceId
 * out, so two specs built from the same values are equal yet carry different ids.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.text.platform.SynchronizedObject as SyncLock
/**
 * Each instance takes a unique [instanceId] from a shared counter; the id is not part of equality.
 */
internal class StyleSpec(
    val name: String,
    val offsetX: Float,
    val offsetY: Float,
    val blurRadius: Float,
    val spreadRadius: Float,
    val brush: VectorGroup,
    val color: Color,
    val blendMode: Int,
    val enabled: Boolean
) {
    /**
     * The counter is read and bumped under the shared lock so concurrent constructions do not get
     * the same id; ids start at 0 and rise by one per instance.
     */
    val instanceId: Int = synchronized(counterLock) { instanceCounter++ }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StyleSpec) return false
        return name == other.name &&
                offsetX == other.offsetX &&
                offsetY == other.offsetY &&
                blurRadius == other.blurRadius &&
                spreadRadius == other.spreadRadius &&
                brush == other.brush &&
                color == other.color &&
                blendMode == other.blendMode &&
                enabled == other.enabled
    }

    /**
     * Mixes the same fields that equals compares, in constructor order, so equal specs hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + offsetX.hashCode()
        result = 31 * result + offsetY.hashCode()
        result = 31 * result + blurRadius.hashCode()
        result = 31 * result + spreadRadius.hashCode()
        result = 31 * result + brush.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + blendMode
        result = 31 * result + enabled.hashCode()
        return result
    }

    companion object {
        private val counterLock = SyncLock()
        private var instanceCounter = 0
    }
}
