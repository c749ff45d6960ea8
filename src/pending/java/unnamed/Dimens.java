/*
 * Defines five spacing constants, from largest to smallest 28, 16, 12, 8 and 4, each built once
 * through DimenValues.of.
 */
package unnamed;

public abstract class Dimens {

    public static final DimenValue spacingLarge = DimenValues.of(28.0f);

    public static final DimenValue spacingMedium = DimenValues.of(16.0f);

    public static final DimenValue spacingSmall = DimenValues.of(12.0f);

    public static final DimenValue spacingXs = DimenValues.of(8.0f);

    public static final DimenValue spacingXxs = DimenValues.of(4.0f);
}
