/*
 * Maps linear progress onto segments of uneven step length: the rounded step index selects a
 * segment, and the result is that segment's index over the segment count plus the leftover steps
 * over totalSteps.
 */
package unnamed;

import android.animation.TimeInterpolator;

public final class StepInterpolator implements TimeInterpolator {
    public int[] segments;
    public int segmentCount;
    public int totalSteps;

    @Override
    public final float getInterpolation(float input) {
        // Rounds to the nearest step, then subtracts segment lengths until the step lands inside
        // one. Example: segments {2, 3}, totalSteps 5 and input 0.5 give step 3, which passes
        // segment 0 with 1 left, so the result is 1/2 + 1/5 = 0.7; a step beyond every segment
        // returns exactly 1.
        int step = (int) (input * totalSteps + 0.5f);
        int N = segmentCount;
        int i = 0;
        int[] segments = this.segments;
        while (i < N) {
            int seg = segments[i];
            if (step < seg) break;
            step -= seg;
            i += 1;
        }
        float interp = ((float) i) / N;
        float smooth = i < N ? ((float) step) / totalSteps : 0.0f;
        return interp + smooth;
    }
}
