/*
 * Lazily computes which selection segment a dragged handle should snap to. It takes the boundary
 * range around startOffset and clamps both ends onto the target line from offsetLazy. It then
 * picks the segment at the start or at the end of that range, using endOffset and the side of the
 * range the offset lies on.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SelectionAnchorComputation extends LambdaBase implements Function0 {
    public final HandleLayout layoutState;
    public final SelectionInfo owner;
    public final LazyValue offsetLazy;
    public final int startOffset;
    public final int endOffset;

    public SelectionAnchorComputation(SelectionInfo selectionInfo, int startOffset, int endOffset, HandleLayoutState layout, LazyValue lazy) {
        super(0);
        this.owner = selectionInfo;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.layoutState = layout;
        this.offsetLazy = lazy;
    }

    @Override
    public final Object invoke() {
        // The lazy value is a line index; an index at or beyond lineCount is clamped to the last
        // line below.
        int line = ((Number) this.offsetLazy.getValue()).intValue();
        HandleLayoutState layout = (HandleLayoutState) this.layoutState;
        boolean isStartHandle = layout.isStartHandle;
        boolean crossed = layout.crossInfo.getCrossStatus() == CrossStatus.CROSSED;
        SelectionInfo info = this.owner;
        TextLayoutSnapshot firstLayoutResult = info.text;
        int offset = this.startOffset;
        long boundary = firstLayoutResult.getBoundaryRange(offset);
        int rangeDefault = PackedRanges.defaultValue;
        // the packed range keeps the start in the high 32 bits and the end in the low 32 bits
        int start = (int) (boundary >> 32);
        TextLayoutSnapshot layoutResult = info.text;
        int startLine = layoutResult.getLineForOffset(start);
        ParagraphLayout paragraphLayout = layoutResult.paragraphLayout;
        if (startLine != line) {
            int lineCount = paragraphLayout.lineCount;
            if (line >= lineCount) {
                start = layoutResult.getLineStart(lineCount - 1);
            } else {
                start = layoutResult.getLineStart(line);
            }
        }
        // The low 32 bits give the end, which is clamped to the target line's end in the same way.
        int end = (int) (boundary & 0xffffffffL);
        if (layoutResult.getLineForOffset(end) != line) {
            int lineCount = paragraphLayout.lineCount;
            if (line >= lineCount) {
                end = layoutResult.getLineEnd(lineCount - 1, false);
            } else {
                end = layoutResult.getLineEnd(line, false);
            }
        }
        int endOffset = this.endOffset;
        // If one end equals endOffset, the other end wins. Otherwise, when isStartHandle differs
        // from crossed, end is chosen only if offset is past end; in the other case, end is chosen
        // once offset is at or after start.
        return start == endOffset ? info.getSegmentAt(end) : end == endOffset ? info.getSegmentAt(start) : info.getSegmentAt((isStartHandle ^ crossed ? offset > end : offset >= start) ? end : start);
    }
}
