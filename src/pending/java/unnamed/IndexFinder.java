/*
 * Finds the range that contains a target index among ranges handed to a() in order, recording its
 * bounds in matchStart and matchEnd; both stay -1 if no range contains it.
 */
package unnamed;

public final class IndexFinder implements v71 {
    public final int target;
    public int matchStart;
    public int matchEnd;

    public IndexFinder(int target) {
        super();
        this.target = target;
        this.matchStart = -1;
        this.matchEnd = -1;
    }

    @Override  // unnamed.v71
    public final boolean a(CharSequence input, int start, int end, ze5 lineBreakOffsets) {
        int target = this.target;
        // Example with target 5: range [0,3) returns true; range [3,8) records 3 and 8 and returns
        // false; a range starting at 6 returns false without recording anything.
        boolean targetIsAfterLine = end <= target;
        if(start <= target && target < end) {
            this.matchStart = start;
            this.matchEnd = end;
            return false;
        }
        return targetIsAfterLine;
    }

    @Override  // unnamed.v71
    public final Object getResult() {
        return this;
    }
}
