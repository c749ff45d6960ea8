/*
 * Bundles a bitmap, a canvas, a Compose draw scope and a path into nullable, mutable slots that
 * start empty, so callers can fill and reuse them.
 */
package unnamed

import androidx.compose.ui.graphics.Canvas as DrawCommands
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path as Path2
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
data class BorderCache(
    var imageBitmap: ImageBitmap? = null,
    var canvas: DrawCommands? = null,
    var canvasDrawScope: CanvasDrawScope? = null,
    var borderPath: Path2? = null
)
