/*
 * Records a layout anchor: an adapter position plus a pixel coordinate, measured from the start or
 * the end edge as layoutFromEnd selects. helper supplies the bounds for the orientation and each
 * child's start, end and size, so it must be set before any assign method runs. reset, which the
 * constructor also runs, marks the anchor unset with position -1 and coordinate Integer.MIN_VALUE
 * and clears both flags, but leaves helper as it is.
 */
package unnamed;

import android.view.View;

public final class AnchorInfo {
    public OrientationBounds helper;
    public int position;
    public int coordinate;
    public boolean layoutFromEnd;
    public boolean valid;

    public AnchorInfo() {
        this.reset();
    }

    /**
     * Anchors to the padding edge on the layout side: the end bound when laying out from the end,
     * otherwise the start bound. position is left unchanged.
     */
    public final void assignFromPadding() {
        int p;
        if (this.layoutFromEnd) {
            p = this.helper.endBound();
        } else {
            p = this.helper.startBound();
        }

        this.coordinate = p;
    }

    /**
     * From the end, the coordinate is the child's end plus spaceChange(); from the start, it is
     * the child's start edge.
     */
    public final void assignFromView(int position, View child) {
        int offset;
        if (this.layoutFromEnd) {
            int measuredHeightKeepMargin = this.helper.endOf(child);
            int offset2 = this.helper.spaceChange();
            int offset3 = offset2 + measuredHeightKeepMargin;
            offset = offset3;
        } else {
            offset = this.helper.startOf(child);
        }

        this.coordinate = offset;
        this.position = position;
    }

    /**
     * With a non-negative spaceChange() this is the same as assignFromView; a negative value takes
     * the branches below, which may shift the coordinate to keep the child within the bounds.
     */
    public final void assignFromViewAdjusted(int position, View child) {
        int previousLayoutEnd = helper.spaceChange();
        if (previousLayoutEnd >= 0) {
            assignFromView(position, child);
        } else {
            this.position = position;
            if (layoutFromEnd) {
                // het is the room left past the child's end, and coordinate becomes the child's
                // end plus spaceChange(). Example: endBound 100, spaceChange -10 and endOf 80 give
                // het 30 and coordinate 70; with size 90, startBound 0 and startOf 5,
                // offsetFromStart is -20, so coordinate moves by min(30, 20) to 90.
                int het = helper.endBound() - previousLayoutEnd - helper.endOf(child);
                coordinate = helper.endBound() - het;
                if (het > 0) {
                    int bottom = coordinate - helper.sizeOf(child);
                    int startReference = helper.startBound();
                    int offsetFromStart = bottom - (startReference + Math.min(helper.startOf(child) - startReference, 0));
                    if (offsetFromStart < 0) {
                        coordinate += Math.min(het, -offsetFromStart);
                    }
                }
            } else {
                int childStart = helper.startOf(child);
                int startSpace = childStart - helper.startBound();
                coordinate = childStart;
                if (startSpace > 0) {
                    // Example: startBound 0, childStart 20, size 100, endBound 110, spaceChange -5
                    // and endOf 110 give previousSpace 5 and fillSpace 110 - 0 - 120 = -10, so
                    // coordinate drops by min(20, 10) to 10; the shift never exceeds startSpace.
                    int estimatedEnd = childStart + helper.sizeOf(child);
                    int previousSpace = helper.endBound() - previousLayoutEnd
                            - helper.endOf(child);
                    int fillSpace = helper.endBound() - Math.min(0, previousSpace)
                            - estimatedEnd;
                    if (fillSpace < 0) {
                        coordinate -= Math.min(startSpace, -fillSpace);
                    }
                }
            }
        }
    }

    public final void reset() {
        this.position = -1;
        this.coordinate = Integer.MIN_VALUE;
        this.layoutFromEnd = false;
        this.valid = false;
    }

    @Override
    public final String toString() {
        int p = this.position;
        int c = this.coordinate;
        boolean e = this.layoutFromEnd;
        boolean b = this.valid;
        StringBuilder sb = new StringBuilder();
        sb.append("AnchorInfo{mPosition=");
        sb.append(p);
        sb.append(", mCoordinate=");
        sb.append(c);
        sb.append(", mLayoutFromEnd=");
        sb.append(e);
        sb.append(", mValid=");
        sb.append(b);
        sb.append("}");
        return sb.toString();
    }
}
