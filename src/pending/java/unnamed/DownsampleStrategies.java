/*
 * Shared ScaleStrategy instances and the option key that carries the chosen one, plus the abstract
 * sample-size and scale calculations that subclasses supply.
 */
package unnamed;

public abstract class DownsampleStrategies {
    public static final ScaleStrategy DOWNSAMPLE_FOUR = new ScaleStrategy(4);
    public static final ScaleStrategy DOWNSAMPLE_TWO = new ScaleStrategy(2);
    public static final ScaleStrategy DOWNSAMPLE_THREE = new ScaleStrategy(3);
    public static final ScaleStrategy DOWNSAMPLE_FIVE = new ScaleStrategy(5);
    /**
     * This must follow DOWNSAMPLE_THREE because static fields initialise in text order, so placed
     * earlier it would be null; it is that same instance.
     */
    public static final ScaleStrategy DEFAULT_STRATEGY = DOWNSAMPLE_THREE;

    public static final Key3 STRATEGY_KEY = Key3.create(DEFAULT_STRATEGY, "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy");
    public static final boolean FLAG_ENABLED;

    static {
        FLAG_ENABLED = true;
    }

    public abstract SampleResult computeSampleSize(int sourceX, int sourceY, int requestedX, int requestedY);
    public abstract float computeScale(int sourceX, int sourceY, int requestedX, int requestedY);
}
