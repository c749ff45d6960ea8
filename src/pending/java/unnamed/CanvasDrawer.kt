/*
 * Implements DrawCommands by forwarding each call to the Android Canvas in canvas, which starts as
 * emptyCanvas and is swapped through currentCanvas. Paints must be PaintState and paths
 * AndroidPath; any other type fails with ClassCastException or UnsupportedOperationException.
 * Packed Long points and sizes are split by Offset.x and Offset.y, or by bit shifts in
 * drawImageRect, before the native call. save, saveLayer and restore map one-to-one onto the
 * canvas, so callers must pair them as Canvas requires.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Region

internal class CanvasDrawer : DrawCommands {
    private var srcRect: Rect? = null
    private var dstRect: Rect? = null
    private var canvas: Canvas = emptyCanvas
    /**
     * Every method reads canvas at call time, so assigning currentCanvas redirects all later
     * commands with no other reset.
     */
    var currentCanvas: Canvas
        get() = canvas
        set(value) { canvas = value }

    override fun drawLine(p1: Long, p2: Long, paint: Paint) {
        canvas.drawLine(Offset.x(p1), Offset.y(p1), Offset.x(p2), Offset.y(p2), (paint as PaintState).nativePaint)
    }

    override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: Paint) {
        canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, (paint as PaintState).nativePaint)
    }

    override fun drawPath(path: Path, paint: Paint) {
        val canvas = canvas
        // Only AndroidPath exposes the native path, so other Path implementations cannot be drawn
        // or clipped.
        if (path !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        canvas.drawPath(path.internalPath, (paint as PaintState).nativePaint)
    }

    override fun scale(sx: Float, sy: Float) {
        canvas.scale(sx, sy)
    }

    override fun clipPath(path: Path, clipOp: Int) {
        val canvas = canvas
        if (path !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        // clipOp 0 maps to DIFFERENCE, which removes the path area; any other value maps to
        // INTERSECT. clipRect below uses the same mapping.
        canvas.clipPath(path.internalPath, if (clipOp == 0) Region.Op.DIFFERENCE else Region.Op.INTERSECT)
    }

    override fun save() {
        canvas.save()
    }

    override fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: Paint) {
        // useCenter is false, so the arc is stroked or filled as a segment with no wedge back to
        // the centre.
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, false, (paint as PaintState).nativePaint)
    }

    override fun drawRect(rect: Bounds, paint: PaintState) {
        drawRect(rect.left, rect.top, rect.right, rect.bottom, paint)
    }

    override fun disableZ() {
        setZEnabled(canvas, false)
    }

    override fun clipRect(rect: Bounds, clipOp: Int) {
        clipRect(rect.left, rect.top, rect.right, rect.bottom, clipOp)
    }

    override fun drawImageRect(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, paint: Paint) {
        // Both rects are created together on first use, so testing srcRect alone also covers
        // dstRect. Later calls reuse them instead of allocating on each draw.
        if (srcRect == null) {
            srcRect = Rect()
            dstRect = Rect()
        }
        val canvas = canvas
        val androidImageBitmap = androidx.compose.ui.graphics.a.k(image)
        // Each packed Long holds x or width in its high 32 bits and y or height in its low 32
        // bits. For example, srcOffset 0x0000000A00000014 gives left 10 and top 20; srcSize
        // 0x0000006400000032 then adds 100 and 50, giving right 110 and bottom 70.
        srcRect!!.left = (srcOffset shr 32).toInt()
        srcRect!!.top = (srcOffset and 0xFFFFFFFFL).toInt()
        srcRect!!.right = srcRect!!.left + (srcSize shr 32).toInt()
        srcRect!!.bottom = srcRect!!.top + (srcSize and 0xFFFFFFFFL).toInt()
        dstRect!!.left = (dstOffset shr 32).toInt()
        dstRect!!.top = (dstOffset and 0xFFFFFFFFL).toInt()
        dstRect!!.right = dstRect!!.left + (dstSize shr 32).toInt()
        dstRect!!.bottom = dstRect!!.top + (dstSize and 0xFFFFFFFFL).toInt()

        val nativePaint = (paint as PaintState).nativePaint
        canvas.drawBitmap(androidImageBitmap, srcRect!!, dstRect!!, nativePaint)
    }

    /**
     * Checks the row-major 4x4 array against the identity. At the first differing entry it passes
     * a fresh Matrix and the array to a.q, concatenates that Matrix once and returns. An identity
     * array leaves the canvas untouched.
     */
    override fun concat(matrix: FloatArray) {
        for (i in 0..3) {
            for (j in 0..3) {
                if (matrix[i * 4 + j] != (if (i == j) 1.0f else 0.0f)) {
                    val nativeMatrix = Matrix()
                    androidx.compose.ui.graphics.a.q(nativeMatrix, matrix)
                    canvas.concat(nativeMatrix)
                    return
                }
            }
        }
    }

    override fun saveLayer(bounds: Bounds, paint: Paint) {
        // 31 = Canvas.ALL_SAVE_FLAG
        canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, (paint as PaintState).nativePaint, 31)
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        canvas.clipRect(left, top, right, bottom, if (clipOp == 0) Region.Op.DIFFERENCE else Region.Op.INTERSECT)
    }

    override fun translate(dx: Float, dy: Float) {
        canvas.translate(dx, dy)
    }

    override fun rotate45() {
        canvas.rotate(45f)
    }

    override fun restore() {
        canvas.restore()
    }

    override fun drawCircle(radius: Float, center: Long, paint: Paint) {
        canvas.drawCircle(Offset.x(center), Offset.y(center), radius, (paint as PaintState).nativePaint)
    }

    override fun drawImage(image: ImageBitmap, topLeft: Long, paint: Paint) {
        canvas.drawBitmap(androidx.compose.ui.graphics.a.k(image), Offset.x(topLeft), Offset.y(topLeft), (paint as PaintState).nativePaint)
    }

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        canvas.drawRect(left, top, right, bottom, (paint as PaintState).nativePaint)
    }

    override fun enableZ() {
        setZEnabled(canvas, true)
    }
}
