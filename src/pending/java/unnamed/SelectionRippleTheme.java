/*
 * Stateless ripple provider shared through INSTANCE that derives both the ripple alpha and the
 * ripple color from the fixed base color, each with the flag true.
 */
package unnamed;

public final class SelectionRippleTheme implements RippleProvider {
    public static final SelectionRippleTheme INSTANCE = new SelectionRippleTheme();

    @Override
    public final RippleAlphaValues rippleAlpha(ComposerHandle composer, int i) {
        ((ComposerState) composer).startGroup(-1629816343);
        long j = ColorConstants.baseColor;
        RippleAlphaValues alpha = PriorityKey.rippleAlphaFor(j, true);
        ((ComposerState) composer).endGroup(false);
        return alpha;
    }

    @Override
    public final long defaultColor_WaAFU9c(ComposerHandle composer, int i) {
        ((ComposerState) composer).startGroup(2042140174);
        long j = ColorConstants.baseColor;
        long l = PriorityKey.rippleColor(j, true);
        ((ComposerState) composer).endGroup(false);
        return l;
    }
}
