/*
 * An Android TextPaint that stores Compose-style text attributes (brush, paint style, shadow and
 * decoration) and pushes them onto the paint. Each setter returns early on null and does nothing
 * when the new value equals the stored one, so repeated calls with the same value leave the paint
 * untouched. Brushes and paint styles go through paintDelegate, while shadow and decoration are
 * set on the TextPaint itself.
 */
package unnamed

import android.text.TextPaint

import androidx.compose.ui.graphics.toArgb

/**
 * Flag 1 is Paint.ANTI_ALIAS_FLAG.
 */
class ComposeTextPaint(density: Float) : TextPaint(1) {
    @JvmField
    var shader: PaintStyle? = null
    @JvmField
    val paintDelegate : PaintDelegate
    @JvmField
    var textDecoration: TextLineDecoration
    @JvmField
    var shadow: TextShadow

    init {
        this.density = density
        paintDelegate = PaintDelegate(this)
        textDecoration = TextLineDecoration.NONE
        shadow = TextShadow.NONE
    }

    fun applyBrush(brush: PaintBrush?, size: Long, alpha: Float) {
        // A brush counts as usable only if it is a solid brush with a specified color, or a shader
        // brush drawn at a specified size.
        val isUsableColor = brush is SolidBrush && brush.color != PackedColor.UNSPECIFIED || brush is ShaderPaintBrush && size != PackedSize.UnspecifiedSize

        // A non-null brush that is not usable leaves the paint unchanged; only a null brush clears
        // it.
        if (isUsableColor) {
            brush!!.applyTo(
                if ((alpha as Float).isNaN()) {
                    this.paintDelegate.paint.alpha / 255.0f
                } else {
                    Lerp.clamp(
                        alpha,
                        0.0f,
                        1.0f
                    )
                },
                size,
                this.paintDelegate
            )
        } else if (brush == null) {
            this.paintDelegate.setBrush(null)
        }
    }

    fun setShader(d: PaintStyle?) {
        if (d == null) {
            return
        }

        if (this.shader != d) {
            this.shader = d

            // Fill selects style type 0. A StrokeStyle selects type 1 and copies width, miter,
            // join and cap, and also clears any path effect. Any other style is stored without
            // changing the paint.
            if (d == FillStyle.Fill) {
                this.paintDelegate.setStyleType(0)
            } else if (d is StrokeStyle) {
                this.paintDelegate.setStyleType(1)
                this.paintDelegate.paint.strokeWidth = d.width
                this.paintDelegate.paint.strokeMiter = d.miter
                this.paintDelegate.setStrokeJoin(d.join)
                this.paintDelegate.setStrokeCap(d.cap)
                this.paintDelegate.paint.pathEffect = null
            }
        }
    }

    fun setShadow(c: TextShadow?) {
        if (c == null) {
            return
        }

        if (this.shadow != c) {
            this.shadow = c

            // Setting NONE removes the shadow layer instead of drawing one.
            if (c == TextShadow.NONE) {
                clearShadowLayer()
            } else {
                // A zero radius would remove the shadow layer, so the smallest positive value is used
                val radius = if (this.shadow.blurRadius == 0.0f) Float.MIN_VALUE else this.shadow.blurRadius

                setShadowLayer(
                    radius,
                    PackedOffset.getX(this.shadow.offset),
                    PackedOffset.getY(this.shadow.offset),
                    this.shadow.color.toArgb()
                )
            }
        }
    }

    fun setTextDecoration(b: TextLineDecoration?) {
        if (b == null) {
            return
        }

        if (this.textDecoration != b) {
            this.textDecoration = b
            // Underline and strike-through are read separately from the decoration, so a combined
            // decoration turns on both.
            isUnderlineText = b.contains(TextLineDecoration.UNDERLINE)
            isStrikeThruText = this.textDecoration.contains(TextLineDecoration.LINE_THROUGH)
        }
    }
}
