package unnamed

import android.graphics.Matrix
import android.graphics.Path

/**
 * Adds the selection path of one paragraph to [target].
 *
 * @param target path that receives the selection path
 * @param start the start offset of the selection in the whole text
 * @param end the end offset of the selection in the whole text
 */
internal class SelectionPathDrawer(
    private val target: AndroidPath,
    private val start: Int,
    private val end: Int
) : (ParagraphInfo) -> Unit {
    override fun invoke(dm: ParagraphInfo) {
        // Offsets are converted from whole-text to paragraph-local before the range check.
        val start = dm.toLocalIndex(start)
        val end = dm.toLocalIndex(end)
        with(dm.paragraph as AndroidParagraph) {
            val chars = charSequence
            // Requires 0 <= start <= end <= length. For example, start 3 with end 2 throws.
            if (start !in 0..end || end > chars.length) {
                throw IllegalArgumentException(
                    "start($start) or end($end) is out of range [0..${chars.length}], or start > end!"
                )
            }
            val selectionPath = Path()
            layout.layout.getSelectionPath(start, end, selectionPath)
            // The path is shifted down by the layout's top padding. An empty path is left as it
            // is.
            val verticalOffset = layout.topPadding
            if (verticalOffset != 0 && !selectionPath.isEmpty) {
                selectionPath.offset(0f, verticalOffset.toFloat())
            }

            // Move the path down to the paragraph's top within the whole text
            val pathWrapper = AndroidPath(selectionPath)
            val offset = packOffset(0f, dm.top)
            val matrix = pathWrapper.matrix
            // An existing matrix is reset so that no earlier transform is combined with the new
            // translation.
            if (matrix == null) {
                pathWrapper.matrix = Matrix()
            } else {
                matrix.reset()
            }
            pathWrapper.matrix!!.setTranslate(offsetX(offset), offsetY(offset))
            selectionPath.transform(pathWrapper.matrix!!)

            // The translation is already applied, so the path is appended at ZERO_OFFSET.
            target.internalPath.addPath(selectionPath, offsetX(ZERO_OFFSET), offsetY(ZERO_OFFSET))
        }
    }
}
