/*
 * Defines shared LogTag and SpecPair constants, each pairing a SchemeColor with the SchemeContent
 * constant of the same name, across light, dark, spec, high-contrast and muted sets, and adds the
 * helper resolveOrFalse. Java runs static fields and static blocks in textual order, so the static
 * block, including its read of DefaultPairs.DEFAULT, finishes before any later pair is built.
 */
package unnamed;

public abstract class SchemePairs {
    public static final LogTag LightPrimaryPair;

    static {
        // Reading these enum constants loads SchemeColor and SchemeContent before the default
        // pair's holder is touched.
        SchemeColor color = SchemeColor.LIGHT_PRIMARY;
        SchemeContent content = SchemeContent.LIGHT_PRIMARY;
        // Reading the default pair initializes its holder before the pairs are built.
        LogTag defaultPair = DefaultPairs.DEFAULT;
        LightPrimaryPair = new LogTag(color, content);
    }

    /**
     * Each of these initializers runs after the static block above, one by one in declaration
     * order.
     */
    public static final LogTag LightSecondaryPair = new LogTag(SchemeColor.LIGHT_SECONDARY, SchemeContent.LIGHT_SECONDARY);
    public static final LogTag LightTertiaryPair = new LogTag(SchemeColor.LIGHT_TERTIARY, SchemeContent.LIGHT_TERTIARY);
    public static final LogTag LightErrorPair = new LogTag(SchemeColor.LIGHT_ERROR, SchemeContent.LIGHT_ERROR);
    public static final LogTag LightSurfacePair = new LogTag(SchemeColor.LIGHT_SURFACE, SchemeContent.LIGHT_SURFACE);
    public static final LogTag LightOutlinePair = new LogTag(SchemeColor.LIGHT_OUTLINE, SchemeContent.LIGHT_OUTLINE);
    public static final LogTag LightBackgroundPair = new LogTag(SchemeColor.LIGHT_BACKGROUND, SchemeContent.LIGHT_BACKGROUND);

    public static final LogTag DarkPrimaryPair = new LogTag(SchemeColor.DARK_PRIMARY, SchemeContent.DARK_PRIMARY);
    public static final LogTag DarkSecondaryPair = new LogTag(SchemeColor.DARK_SECONDARY, SchemeContent.DARK_SECONDARY);
    public static final LogTag DarkTertiaryPair = new LogTag(SchemeColor.DARK_TERTIARY, SchemeContent.DARK_TERTIARY);
    public static final LogTag DarkErrorPair = new LogTag(SchemeColor.DARK_ERROR, SchemeContent.DARK_ERROR);
    public static final LogTag DarkSurfacePair = new LogTag(SchemeColor.DARK_SURFACE, SchemeContent.DARK_SURFACE);
    public static final LogTag DarkOutlinePair = new LogTag(SchemeColor.DARK_OUTLINE, SchemeContent.DARK_OUTLINE);
    public static final LogTag DarkBackgroundPair = new LogTag(SchemeColor.DARK_BACKGROUND, SchemeContent.DARK_BACKGROUND);

    /**
     * The three spec entries use SpecPair rather than LogTag and are built from the matching spec
     * constants.
     */
    public static final SpecPair LightSpecPair = new SpecPair(SchemeColor.LIGHT_SPEC, SchemeContent.LIGHT_SPEC);
    public static final SpecPair DarkSpecPair = new SpecPair(SchemeColor.DARK_SPEC, SchemeContent.DARK_SPEC);
    public static final SpecPair NeutralSpecPair = new SpecPair(SchemeColor.NEUTRAL_SPEC, SchemeContent.NEUTRAL_SPEC);

    public static final LogTag HighContrastPair = new LogTag(SchemeColor.HIGH_CONTRAST, SchemeContent.HIGH_CONTRAST);
    public static final LogTag MutedPair = new LogTag(SchemeColor.MUTED, SchemeContent.MUTED);

    /**
     * Returns the resolver's result when obj is non-null and that result is non-null; otherwise it
     * returns Boolean false, so callers get either a resolved object or false. A null obj skips
     * the resolver entirely, so resolver and c are never used in that case.
     */
    public static final Object resolveOrFalse(Object obj, Resolver resolver, ResolveContext c) {
        if (obj != null) {
            Object r = resolver.resolve(c, obj);
            if (r != null) {
                return r;
            }
        }
        return false;
    }
}
