/*
 * Builds a CursorAnchorInfo for a text field and hands it to the input method. Callers first set
 * the state fields, then call updateCursorAnchorInfo. That call does nothing if the input method
 * is not active for the view. Otherwise it combines the local-to-screen matrix and fills in the
 * selection, and, as the flags allow, the insertion marker, composing character bounds, editor
 * bounds and visible line bounds. The builder, float array and Matrix are reused across calls, so
 * each call overwrites the previous contents.
 */
package unnamed

import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.InputMethodManager

internal class CursorAnchorInfoUpdater(
    private val textFieldState: TextFieldState,
    private val platformAdapter: PlatformAdapter,
) {
    // Latest state used to build the next cursor anchor info.
    var textFieldValue: TextFieldValue? = null
    /**
     * This field and the four nullable fields around it must be set before an update; the update
     * dereferences them with !!.
     */
    var textLayoutResult: TextLayoutResult? = null
    var offsetMapping: OffsetMapping? = null
    var innerTextFieldBounds: Rect2? = null
    var decorationBoundsRect: Rect2? = null
    var includeVisibleLineBounds = false
    var includeEditorBounds = false
    var insertionMarkerEnabled = false
    var composingTextEnabled = false

    var hasPendingUpdate = false
    private val lock = Any()
    var transformProvider: (MatrixValues) -> Unit = SwitchLambda3.defaultTransform
    private val builder = android.view.inputmethod.CursorAnchorInfo.Builder()
    /**
     * Starts as a 4x4 identity matrix: indices 0, 5, 10 and 15 (where it % 5 == 0) are 1, and all
     * others are 0.
     */
    private val matrixValues: FloatArray = FloatArray(16) { if (it % 5 == 0) 1f else 0f }
    private val matrix = Matrix()
    /**
     * Cleared only at the end of a completed update; an early return leaves it unchanged.
     */
    var updatePending = false

    fun updateCursorAnchorInfo() {
        val builder = builder
        val platformBinding = platformAdapter as PlatformBinding
        // An inactive input method means nothing is built or sent.
        if (!(platformBinding.inputMethodManager.value as InputMethodManager).isActive(platformBinding.view)) {
            return
        }
        val matrixValues = matrixValues

        // The transform provider receives the shared array, which is then combined with the
        // view-to-window matrix and the window offset below.
        transformProvider(MatrixValues(matrixValues))

        val stateOwner = textFieldState as Owner
        // Recalculates the position first so that windowPosition, read next, is current.
        stateOwner.recalculateWindowPosition()

        val rootOffsetMatrix = matrixValues

        MatrixValues.timesAssign(rootOffsetMatrix, stateOwner.viewToWindowMatrix)

        val dx = MillisValue.x(stateOwner.windowPosition)
        val dy = MillisValue.y(stateOwner.windowPosition)

        val offsetMatrix = stateOwner.tmpMatrix

        // The temporary matrix is reset before translating, so the previous call's offset does not
        // accumulate.
        MatrixValues.reset(offsetMatrix)
        MatrixValues.translate(offsetMatrix, dx, dy)

        MatrixMath.preMultiply(matrixValues, offsetMatrix)

        val matrix = matrix

        // Copies the combined float values into the Android Matrix passed to setMatrix.
        androidx.compose.ui.graphics.a.q(matrix, matrixValues)

        builder.apply {
            // Throws if any required state field was never set.
            val textFieldValue = textFieldValue!!
            val offsetMapping = offsetMapping!!
            val textLayoutResult = textLayoutResult!!
            val innerTextFieldBounds = innerTextFieldBounds!!
            val decorationBoundsRect = decorationBoundsRect!!

            val insertionMarkerEnabled = insertionMarkerEnabled
            val composingTextEnabled = composingTextEnabled
            val includeEditorBounds = includeEditorBounds
            val includeVisibleLineBounds = includeVisibleLineBounds


            // The builder is shared, so data from the last update must be cleared.
            reset()
            setMatrix(matrix)

            val text = textFieldValue.selection
            val selectionStart = TextRange.start(text)
            val selectionEnd = TextRange.end(text)

            setSelectionRange(
                selectionStart,
                selectionEnd,
            )

            if (insertionMarkerEnabled) {
                val cursorIndex = selectionStart
                // A negative selection start means there is no cursor, so no marker is set.
                if (cursorIndex >= 0) {
                    val intValue = offsetMapping.originalToTransformed(cursorIndex)
                    val cursorRect = textLayoutResult.getCursorRect(intValue)
                    val right = cursorRect.left
                    // The upper 32 bits of the packed size are the layout width. For example, a
                    // cursor at x = 305 in a 300-wide layout is clamped to 300.
                    val cursorRectRight = Lerp.coerceIn(right, 0f, (textLayoutResult.size shr 32).toInt().toFloat())
                    val isTopSet = innerTextFieldBounds.containsInclusive(cursorRectRight, cursorRect.top)
                    val isBottomSet = innerTextFieldBounds.containsInclusive(cursorRectRight, cursorRect.bottom)
                    val cursorRtl = textLayoutResult.getBidiRunDirection(intValue) == TextDirection.Rtl
                    // Bit 1 means part of the cursor is visible, bit 2 means part is hidden, and
                    // bit 4 means right-to-left. For example, a top edge inside the bounds and a
                    // bottom edge outside gives 1 or 2, which is 3.
                    val flags = (if (isTopSet || isBottomSet) 1 else 0) or
                            (if (!isTopSet || !isBottomSet) 2 else 0) or
                            (if (cursorRtl) 4 else 0)
                    // The cursor bottom is passed as both the baseline and the line bottom.
                    setInsertionMarkerLocation(
                        cursorRectRight,
                        cursorRect.top,
                        cursorRect.bottom,
                        cursorRect.bottom,
                        flags
                    )
                }
            }

            if (composingTextEnabled) {
                // With no composition both offsets are -1, and an empty composition has start
                // equal to end; the range check skips both cases.
                var startOffset = textFieldValue.composition?.let { TextRange.start(it.packedValue) } ?: -1
                var endOffset = textFieldValue.composition?.let { TextRange.end(it.packedValue) } ?: -1
                if (startOffset in 0..<endOffset) {
                    setComposingText(startOffset, textFieldValue.annotatedString.text.subSequence(startOffset, endOffset))
                    val transformedStartOffset = offsetMapping.originalToTransformed(startOffset)
                    val transformedEndOffset = offsetMapping.originalToTransformed(endOffset)

                    @Suppress("NAME_SHADOWING")
                    val matrixValues = FloatArray((transformedEndOffset - transformedStartOffset) * 4)
                    val range = ReadOnlyTextLineArray.packRange(transformedStartOffset, transformedEndOffset)
                    val multiParagraph = textLayoutResult.multiParagraph
                    // Both range ends are validated before any paragraph is read.
                    multiParagraph.requireIndexInRange(TextRange.start(range))
                    multiParagraph.requireIndexInRangeInclusiveEnd(TextRange.end(range))
                    // Bounding boxes are written paragraph by paragraph into the shared array.
                    var arrayStart = 0
                    var currentHeight = 0f
                    findParagraphsByRange(multiParagraph.paragraphInfoList, range) { paragraphInfo ->
                        arrayStart = paragraphInfo.fillBoundingBoxes(range, matrixValues, arrayStart, currentHeight)
                        currentHeight += paragraphInfo.height
                    }

                    // Iterates over original indices but reads each box at its transformed
                    // position relative to the transformed start.
                    for (index in startOffset..<endOffset) {
                        val transformedIndex = offsetMapping.originalToTransformed(index)
                        var flags = 0

                        val left = matrixValues[(transformedIndex - transformedStartOffset) * 4]
                        val top = matrixValues[(transformedIndex - transformedStartOffset) * 4 + 1]
                        val right = matrixValues[(transformedIndex - transformedStartOffset) * 4 + 2]
                        val bottom = matrixValues[(transformedIndex - transformedStartOffset) * 4 + 3]

                        if (innerTextFieldBounds.overlaps(Rect2(left, top, right, bottom))) {
                            flags = flags or CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
                        }
                        // The invisible flag is set when either corner lies outside the inner
                        // bounds, so a box can carry both the visible and invisible flags.
                        if (!innerTextFieldBounds.containsInclusive(left, top) || !innerTextFieldBounds.containsInclusive(right, bottom)) {
                            flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
                        }

                        if (textLayoutResult.getBidiRunDirection(transformedIndex) == TextDirection.Rtl) {
                            flags = flags or CursorAnchorInfo.FLAG_IS_RTL
                        }

                        // Bounds are reported under the original index, matching the text passed
                        // to setComposingText.
                        addCharacterBounds(index, left, top, right, bottom, flags)
                    }
                }
            }

            // Editor bounds are set only on API 33 and above.
            if (Build.VERSION.SDK_INT >= 33) {
                if (includeEditorBounds) {
                    EditorBoundsHelper.setEditorBounds(builder, decorationBoundsRect)
                }
            }

            // Visible line bounds are added only on API 34 and above.
            if (Build.VERSION.SDK_INT >= 34) {
                if (includeVisibleLineBounds) {
                    VisibleLineBoundsHelper.addVisibleLineBounds(builder, textLayoutResult, innerTextFieldBounds)
                }
            }


        }.also { (platformBinding.inputMethodManager.value as InputMethodManager).updateCursorAnchorInfo(platformBinding.view, it.build()) }

        // Reached only after the info has been sent.
        updatePending = false
    }
}
