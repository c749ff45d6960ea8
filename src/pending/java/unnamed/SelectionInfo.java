/*
 * Describes a text selection by its start and end offsets, the previous offset and the layout
 * snapshot those offsets refer to. getCrossing classifies the direction from the two offsets
 * alone. getSegmentAt and toString look up each offset's value through uq0.D0 on the snapshot.
 */
package unnamed;

public final class SelectionInfo {
    public final TextLayoutSnapshot text;
    public final int prevOffset;
    public final int start;
    public final int end;

    public SelectionInfo(int start, int end, int prevOffset, TextLayoutSnapshot text) {
        this.start = start;
        this.end = end;
        this.prevOffset = prevOffset;
        this.text = text;
    }

    public final Segment getSegmentAt(int offset) {
        return new Segment(uq0.D0(this.text, offset), offset, 1L);
    }

    public final CrossingState getCrossing() {
        int encodedStart = this.start;
        int encodedEnd = this.end;
        CrossingState result;
        // Example: start 5 and end 2 give CROSSED; start 2 and end 5 give NOT_CROSSED; equal
        // offsets give COLLAPSED.
        if (encodedStart < encodedEnd) {
            result = CrossingState.NOT_CROSSED;
        } else if (encodedStart > encodedEnd) {
            result = CrossingState.CROSSED;
        } else {
            result = CrossingState.COLLAPSED;
        }

        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // id is always written as 1. Each offset in the range is followed by a dash and uq0.D0's
        // value for that offset, and prevOffset closes the text.
        sb.append("SelectionInfo(id=1, range=(");
        int segmentStart = this.start;
        sb.append(segmentStart);
        char dash = '-';
        sb.append(dash);
        sb.append(uq0.D0(this.text, segmentStart));
        sb.append(',');
        int segmentEnd = this.end;
        sb.append(segmentEnd);
        sb.append(dash);
        sb.append(uq0.D0(this.text, segmentEnd));
        sb.append("), prevOffset=");
        return Helpers.appendIntChar(sb, this.prevOffset, ')');
    }
}
