/*
 * Holds an Animatable, an Alignment, a function and a clip flag as one value, with equality over
 * all four fields. hashCode mixes them with the multiplier 31 and uses 1231 or 1237 for the
 * Boolean, so equal instances hash alike.
 */
package unnamed

import androidx.compose.ui.Alignment
import android.graphics.drawable.Animatable
class ChangeSize(
    @JvmField val animationSpec: Animatable,
    @JvmField val alignment: Alignment,
    @JvmField val size: Function1<*, *>,
    @JvmField val clip: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeSize) return false
        if (alignment != other.alignment) return false
        if (size != other.size) return false
        if (animationSpec != other.animationSpec) return false
        return clip == other.clip
    }

    override fun hashCode(): Int {
        val first = alignment.hashCode() * 31
        val second = (size.hashCode() + first) * 31
        return (animationSpec.hashCode() + second) * 31 + (if (clip) 1231 else 1237)
    }

    override fun toString(): String {
        return "ChangeSize(alignment=$alignment, size=$size, animationSpec=$animationSpec, clip=$clip)"
    }
}
