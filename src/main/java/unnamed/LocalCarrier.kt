/*
 * Holds a fixed glow color and empty draw padding for overscroll drawing, with value equality and
 * hashing over both fields.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color

class OverscrollConfiguration {
    /**
     * A constant packed color value, the same for every instance.
     */
    val glowColor: Color = Color(4284900966L)
    val drawPadding: PaddingValues = PaddingValues()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OverscrollConfiguration
        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false
        return true
    }

    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String =
        "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
}
