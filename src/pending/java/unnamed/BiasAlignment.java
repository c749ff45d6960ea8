/*
 * Places content inside a background by bias. Each bias runs from the start edge at -1 through the
 * center at 0 to the end edge at 1, and values outside that range are not clamped. The horizontal
 * bias is mirrored whenever the layout direction is not Ltr. Sizes arrive, and the offset leaves,
 * as two ints packed into one long.
 */
package unnamed;

public final class BiasAlignment implements Aligner {

    public final float horizontalBias;
    public final float verticalBias;

    public BiasAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    public long align(long contentPacked, long backgroundPacked, final DirectionMode layoutDirection) {
        // Width sits in the high 32 bits and height in the low 32 bits of each packed size.
        int bgW =(int) (backgroundPacked >> 32);
        int bgH = (int) (backgroundPacked & 0xffffffffL);
        int ctW = (int) (contentPacked >> 32);
        int ctH = (int) (contentPacked & 0xffffffffL);
        float centerX = (bgW - ctW) / 2.0f;
        float centerY = (bgH - ctH) / 2.0f;

        // Negating the bias flips the offset, so start and end trade sides in right-to-left
        // layouts.
        float relX = (layoutDirection != DirectionMode.Ltr) ? (-this.horizontalBias) : this.horizontalBias;
        float relY = this.verticalBias;

        // Example: a background 100 wide with content 40 wide gives centerX 30. A bias of -1
        // yields 0, a bias of 0 yields 30 and a bias of 0.5 yields 45.
        float x = centerX * (1 + relX);
        float y = centerY * (1 + relY);

        return ComposeUtils.packInts(MathUtils.roundToInt(x), MathUtils.roundToInt(y));
    }

    @Override
    public boolean equals(final Object obj) {
        return this == obj || obj instanceof BiasAlignment && Float.compare(this.horizontalBias, ((BiasAlignment) obj).horizontalBias) == 0 && Float.compare(this.verticalBias, ((BiasAlignment) obj).verticalBias) == 0;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.horizontalBias) * 31 + Float.floatToIntBits(this.verticalBias);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("BiasAlignment(horizontalBias=");
        builder.append(this.horizontalBias);
        builder.append(", verticalBias=");
        return StringBuilders.appendAndFinish(builder, this.verticalBias, ')');
    }
}
