/*
 * Applies a fill or stroke draw style to the paint used for the spanned text. FillStyle only
 * switches the paint to FILL. StrokeStyle sets STROKE with its width and miter, maps its join and
 * cap codes to Android enums, and clears any path effect.
 */
package unnamed

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class StrokeStyleSpan(val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        // A null paint is left alone, and any draw style other than these two changes nothing.
        if (paint != null) {
            when (val style = drawStyle) {
                FillStyle -> {
                    paint.style = Paint.Style.FILL
                }
                is StrokeStyle -> {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = style.width
                    paint.strokeMiter = style.miter
                    val join = style.join
                    // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL, and any other code
                    // falls back to MITER.
                    paint.strokeJoin = when {
                        StrokeJoin.isSame(join, 0) -> Paint.Join.MITER
                        StrokeJoin.isSame(join, 1) -> Paint.Join.ROUND
                        StrokeJoin.isSame(join, 2) -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    val cap = style.cap
                    // Cap codes 0, 1 and 2 map to BUTT, ROUND and SQUARE, and any other code falls
                    // back to BUTT.
                    paint.strokeCap = when {
                        StrokeCap.isSame(cap, 0) -> Paint.Cap.BUTT
                        StrokeCap.isSame(cap, 1) -> Paint.Cap.ROUND
                        StrokeCap.isSame(cap, 2) -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // The paint is shared, so a path effect left from earlier drawing is removed
                    // and the stroke draws solid.
                    paint.pathEffect = null
                }
            }
        }
    }
}
