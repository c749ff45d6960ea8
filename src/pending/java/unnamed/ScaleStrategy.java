/*
 * A downsampling strategy whose scale factor and rounding follow kind. Kind 2 fits inside the
 * target without upscaling, 3 covers the target and 4 fits inside it. Any other kind keeps the
 * source size.
 */
package unnamed;

public final class ScaleStrategy extends DownsampleStrategy {
    public final int kind;

    public ScaleStrategy(int kind) {
        this.kind = kind;
    }

    @Override
    public final SampleSizeRounding getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth,
            int requestedHeight) {
        switch (kind) {
            case 2:
                // QUALITY is used only when the capped factor is exactly 1.0; otherwise
                // FIT_CENTER's rounding applies.
                return getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight) == 1.0F
                        ? SampleSizeRounding.QUALITY
                        : DownsampleStrategy.FIT_CENTER.getSampleSizeRounding(sourceWidth, sourceHeight,
                                requestedWidth, requestedHeight);
            case 3:
                return SampleSizeRounding.QUALITY;
            case 4:
                return DownsampleStrategy.SCALING_SUPPORTED ? SampleSizeRounding.QUALITY : SampleSizeRounding.MEMORY;
            default:
                return SampleSizeRounding.QUALITY;
        }
    }

    @Override
    public final float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        switch (kind) {
            case 2:
                return Math.min(1.0F, DownsampleStrategy.FIT_CENTER.getScaleFactor(sourceWidth, sourceHeight,
                        requestedWidth, requestedHeight));
            case 3:
                // The larger ratio makes both sides cover the target. For example, 400x200 into
                // 100x100 gives max(0.25, 0.5) = 0.5, so 200x100.
                return Math.max((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
            case 4: {
                if (DownsampleStrategy.SCALING_SUPPORTED) {
                    return Math.min((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
                }
                // Without scaling support the shrink is a whole power of two. For example,
                // 1000x600 into 300x200 gives max(3, 3) = 3, which highestOneBit rounds to 2, so
                // 0.5. A source smaller than the target gives 0, and so 1.0.
                int max = Math.max(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
                return max != 0 ? 1.0F / Integer.highestOneBit(max) : 1.0F;
            }
            default:
                return 1.0F;
        }
    }
}
