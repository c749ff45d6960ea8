/*
 * Immutable set of colors, each a packed long, for a checkable component in enabled, disabled,
 * checked, unchecked, pressed, hovered, focused, error and selected states. Both color methods use
 * one priority: disabled first, then checked, then pressed, otherwise unchecked. The pressed flag
 * is read from the interaction source. The container color animates while enabled, but the content
 * color always switches at once. equals and hashCode cover all twenty-one colors, so two sets
 * built from the same values compare and hash alike.
 */
package unnamed;

public final class ComponentColors implements ColorSet {

    /**
     * Each color is a packed long. Two sets are equal only when ColorValue.areEqual holds for
     * every pair of matching fields.
     */
    public final long enabledContainerColor;
    public final long enabledContentColor;
    public final long enabledBorderColor;
    public final long disabledContainerColor;
    public final long checkedContainerColor;
    public final long uncheckedContainerColor;
    public final long checkedContentColor;
    public final long uncheckedContentColor;
    public final long disabledContentColor;
    public final long disabledBorderColor;
    public final long checkedBorderColor;
    public final long uncheckedBorderColor;
    public final long hoveredContainerColor;
    public final long focusedContainerColor;
    public final long focusedContentColor;
    public final long pressedContainerColor;
    public final long pressedContentColor;
    public final long errorContainerColor;
    public final long errorContentColor;
    public final long selectedContentColor;
    public final long selectedContainerColor;

    /**
     * All parameters are longs, so a swapped argument still compiles. Callers must keep this
     * order, in which hovered precedes focused and the last two are selected container, then
     * selected content.
     */
    public ComponentColors(long defaultEnabledContainer,
            long defaultEnabledContent,
            long defaultEnabledBorder,
            long defaultDisabledContainer,
            long defaultCheckedContainer,
            long defaultUncheckedContainer,
            long defaultCheckedContent,
            long defaultUncheckedContent,
            long defaultDisabledContent,
            long defaultDisabledBorder,
            long defaultCheckedBorder,
            long defaultUncheckedBorder,
            long defaultHoveredContainer,
            long defaultFocusedContainer,
            long defaultFocusedContent,
            long defaultPressedContainer,
            long defaultPressedContent,
            long defaultErrorContainer,
            long defaultErrorContent,
            long defaultSelectedContainer,
            long selectedContentColor){
        this.enabledContainerColor = defaultEnabledContainer;
        this.enabledContentColor = defaultEnabledContent;
        this.enabledBorderColor=defaultEnabledBorder;
        this.disabledContainerColor = defaultDisabledContainer;
        this.checkedContainerColor = defaultCheckedContainer;
        this.uncheckedContainerColor = defaultUncheckedContainer;
        this.checkedContentColor = defaultCheckedContent;
        this.uncheckedContentColor = defaultUncheckedContent;
        this.disabledContentColor = defaultDisabledContent;
        this.disabledBorderColor = defaultDisabledBorder;
        this.checkedBorderColor = defaultCheckedBorder;
        this.uncheckedBorderColor = defaultUncheckedBorder;
        this.focusedContainerColor = defaultFocusedContainer;
        this.focusedContentColor = defaultFocusedContent;
        this.hoveredContainerColor = defaultHoveredContainer;
        this.pressedContainerColor = defaultPressedContainer;
        this.pressedContentColor = defaultPressedContent;
        this.errorContainerColor=defaultErrorContainer;
        this.errorContentColor=defaultErrorContent;

        this.selectedContainerColor=defaultSelectedContainer;
        this.selectedContentColor=selectedContentColor;
    }

    // Color for the current enabled/checked/pressed state; animated only while enabled.
    public LazyValue animateContainerColor(boolean enabled, boolean checked, InteractionSourceHandle interactionSource, UiComposer composer, int changed){
        // The outer group opened next is closed just before returning, after whichever branch
        // group ran, so the groups stay properly nested.
        UiComposerImpl comp = (UiComposerImpl)composer;
        comp.startGroup(998675979);

        // Shift binds tighter than the mask, so this computes (changed >> 6) & 0xe. For example,
        // changed 0x1C0 becomes 7 after the shift and 6 after the mask.
        LazyValue pressed = ComposeUtils.collectIsPressed(interactionSource, comp, changed >> 6 & 0xe);
        // Disabled overrides every other state, so a disabled, checked component still gets
        // disabledContainerColor. The pressed value only decides between pressed and unchecked
        // when the component is enabled and not checked.
        long targetColor = (!enabled) ? this.disabledContainerColor :
                (checked ? this.checkedContainerColor :
                        (((Boolean) pressed.getValue()) ? this.pressedContainerColor : this.uncheckedContainerColor));

        LazyValue colorExp;
        // Enabled components animate toward the target with a tween spec built from 150 and 0.
        // Disabled components wrap the target in an updated state, so a new color applies
        // immediately.
        if(enabled){
            // Each branch opens a group under its own key and closes it before the outer group
            // ends, whichever branch runs.
            comp.startGroup(-2054188841);
            colorExp = ColorAnimations.animateColor(targetColor, AnimationSpecs.tween(150, 0, null, 6), null, comp, 48, 12);

            comp.endGroup(false);
        }else {
            comp.startGroup(-2054188736);
            UpdatedState updated = ComposeUtils.rememberUpdated(new ColorValue(targetColor), comp);
            colorExp = updated;

            comp.endGroup(false);
        }

        comp.endGroup(false);
        return colorExp;
    }

    /**
     * Uses the same state priority as the container color but reads the content fields. It passes
     * 0 as collectIsPressed's flags and returns an updated state rather than an animation.
     */
    public UpdatedState contentColor(boolean enabled, boolean checked, InteractionSourceHandle interactionSource, UiComposer composer){
        UiComposerImpl comp = (UiComposerImpl) composer;

        comp.startGroup(727091888);
        LazyValue isPressed = ComposeUtils.collectIsPressed(interactionSource, comp, 0);

        long color = (!enabled) ? this.disabledContentColor :
                (checked? this.checkedContentColor :
                        (((Boolean) isPressed.getValue())? this.pressedContentColor : this.uncheckedContentColor));

        UpdatedState colorState = ComposeUtils.rememberUpdated(new ColorValue(color), comp);

        comp.endGroup(false);
        return colorState;
    }

    /**
     * Requires the exact same class and a non-null argument, then compares fields one at a time
     * and returns false at the first mismatch.
     */
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            if (ComponentColors.class == other.getClass()) {
                if (!ColorValue.areEqual(this.enabledContainerColor, ((ComponentColors) other).enabledContainerColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.enabledContentColor, ((ComponentColors) other).enabledContentColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.enabledBorderColor, ((ComponentColors) other).enabledBorderColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.disabledContainerColor, ((ComponentColors) other).disabledContainerColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.checkedContainerColor, ((ComponentColors) other).checkedContainerColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.uncheckedContainerColor, ((ComponentColors) other).uncheckedContainerColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.checkedContentColor, ((ComponentColors) other).checkedContentColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.uncheckedContentColor, ((ComponentColors) other).uncheckedContentColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.disabledContentColor, ((ComponentColors) other).disabledContentColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.disabledBorderColor, ((ComponentColors) other).disabledBorderColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.checkedBorderColor, ((ComponentColors) other).checkedBorderColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.uncheckedBorderColor, ((ComponentColors) other).uncheckedBorderColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.focusedContainerColor, ((ComponentColors) other).focusedContainerColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.focusedContentColor, ((ComponentColors) other).focusedContentColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.hoveredContainerColor, ((ComponentColors) other).hoveredContainerColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.pressedContainerColor, ((ComponentColors) other).pressedContainerColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.pressedContentColor, ((ComponentColors) other).pressedContentColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.errorContainerColor, ((ComponentColors) other).errorContainerColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.errorContentColor, ((ComponentColors) other).errorContentColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.selectedContainerColor, ((ComponentColors) other).selectedContainerColor)) {
                    return false;
                }
                if (!ColorValue.areEqual(this.selectedContentColor, ((ComponentColors) other).selectedContentColor)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from enabledContainerColor's hash times 31 and folds in each later color through
     * HashCombiner.combine, passing 31 each time. It adds selectedContentColor's hash last. Every
     * field that equals compares feeds in, so equal sets hash equally.
     */
    public int hashCode() {
        int stability = ColorValue.stable;
        int hash = Hashing.hashLong(this.enabledContainerColor) * 31;
        hash = HashCombiner.combine(this.enabledContentColor, hash, 31);
        hash = HashCombiner.combine(this.enabledBorderColor, hash, 31);
        hash = HashCombiner.combine(this.disabledContainerColor, hash, 31);
        hash = HashCombiner.combine(this.checkedContainerColor, hash, 31);
        hash = HashCombiner.combine(this.uncheckedContainerColor, hash, 31);
        hash = HashCombiner.combine(this.checkedContentColor, hash, 31);
        hash = HashCombiner.combine(this.uncheckedContentColor, hash, 31);
        hash = HashCombiner.combine(this.disabledContentColor, hash, 31);
        hash = HashCombiner.combine(this.disabledBorderColor, hash, 31);
        hash = HashCombiner.combine(this.checkedBorderColor, hash, 31);
        hash = HashCombiner.combine(this.uncheckedBorderColor, hash, 31);
        hash = HashCombiner.combine(this.hoveredContainerColor, hash, 31);
        hash = HashCombiner.combine(this.focusedContainerColor, hash, 31);
        hash = HashCombiner.combine(this.focusedContentColor, hash, 31);
        hash = HashCombiner.combine(this.pressedContainerColor, hash, 31);
        hash = HashCombiner.combine(this.pressedContentColor, hash, 31);
        hash = HashCombiner.combine(this.errorContainerColor, hash, 31);
        hash = HashCombiner.combine(this.errorContentColor, hash, 31);
        hash = HashCombiner.combine(this.selectedContainerColor, hash, 31);
        return Hashing.hashLong(this.selectedContentColor) + hash;
    }
}
