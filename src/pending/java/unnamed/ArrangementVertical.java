/*
 * Vertical arrangement with zero spacing that packs children at the bottom or at the top, as
 * chosen by arrangementMode.
 */
package unnamed;

public final class ArrangementVertical implements ArrangementHorizontal {

    /**
     * 0 selects bottom, packed toward the end; any other value selects top, packed from the start.
     */
    public final int arrangementMode;

    public ArrangementVertical(int i) {
        this.arrangementMode = i;
    }

    @Override
    public final float getSpacing() {
        switch (this.arrangementMode) {
            case 0:
                return 0;
            default:
                return 0;
        }
    }

    public final String toString() {
        switch (this.arrangementMode) {
            case 0:
                return "Arrangement#Bottom";
            default:
                return "Arrangement#Top";
        }
    }

    /**
     * Fills outPositions from sizes. Mode 0 uses totalSize to push children to the end, while the
     * start case does not use totalSize.
     */
    @Override
    public final void arrange(DensityScope density, int totalSize, int[] sizes, int[] outPositions) {
        switch (this.arrangementMode) {
            case 0:
                ArrangementUtils.arrangeEnd(totalSize, sizes, outPositions, false);
                return;
            default:
                ArrangementUtils.arrangeStart(sizes, outPositions, false);
                return;
        }
    }
}
