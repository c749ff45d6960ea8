/*
 * Wraps an Android pointer icon type number as a Compose PointerIcon. Equality, hashing and the
 * text form all depend only on that number.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerIcon
/**
 * Signifies an Android specific pointer icon type
 */
class PointerIconType(val type: Int) : PointerIcon {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is compared, so a subclass instance never equals a PointerIconType.
        if (other?.javaClass != PointerIconType::class.java) {
            return false
        }
        other as PointerIconType
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String {
        return "AndroidPointerIcon(type=$type)"
    }
}
