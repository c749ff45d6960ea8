/*
 * Paint brush that applies one fixed native shader, caching it along with the last size it was
 * applied at.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint

class FixedShaderBrush(val nativeShader: Shader): PaintBrush() {
    var cachedShader: Shader? = null
    var cachedSize: Long = Sizes.Unspecified

    override fun applyTo(alpha: Float, size: Long, p: Paint) {
        // The shader is re-picked only when none is cached or the size changed; an empty size
        // clears the cache and sets no shader.
        val shader = if (cachedShader == null || !Sizes.areEqual(cachedSize, size)) {
           if (Sizes.isEmpty(size)) {
                cachedShader = null
                cachedSize = Sizes.Unspecified
                null
            } else {
                nativeShader.also { shader ->
                    cachedShader = shader
                    cachedSize = size
                }
            }
        } else {
            cachedShader
        }

        // Color is reset to black whenever this brush paints, and alpha is applied separately
        // below.
        if (p.color != Color.Black) {
            p.color = Color.Black
        }
        // Each paint property is set only when it differs.
        if (p.shader != shader) {
            p.shader = shader
        }

        if (p.alpha != alpha) {
            p.alpha = alpha
        }
    }
}
