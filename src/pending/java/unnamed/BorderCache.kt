package unnamed

/**
 * Every field starts null and stays mutable so entries can be filled in later.
 */
data class BorderCache(
    var imageBitmap: ImageBitmap? = null,
    var canvas: DrawCommands? = null,
    var canvasDrawScope: CanvasDrawScope? = null,
    var borderPath: Path2? = null
)
