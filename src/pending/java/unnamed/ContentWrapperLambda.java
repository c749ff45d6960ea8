/*
 * Captures every argument of a text-field composable, plus its change and default bit masks, so
 * the call can be replayed later with a new composer. The variant chooses among three
 * TextFieldComposables calls: 0 takes a String value, 1 a TextValue, and 2 a TextValue with
 * ImeOptions in a different argument order. The two-argument invoke unboxes the flags and forwards
 * to the typed invoke, which makes the call and returns nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentWrapperLambda extends LambdaBase implements Function2 {
    /**
     * Fixed at 2 by the first constructor and passed in by the second; invoke dispatches on it.
     */
    public final int variant;
    /**
     * Held as Object because variant 0 needs a String and the others a TextValue; the cast happens
     * in invoke.
     */
    public final Object value;
    public final Function1 onValueChange;
    public final UiModifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextAppearance textStyle;
    /**
     * Object for the same reason: variants 0 and 1 cast it to KeyboardConfig, and variant 2 casts
     * it to ImeOptions.
     */
    public final Object keyboardOptions;
    public final KeyboardHandlers keyboardActions;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    public final VisualTransform visualTransformation;
    public final Function1 onTextLayout;
    public final InteractionTracker interactionSource;
    public final BrushSpec cursorBrush;
    public final TriFunction decorationBox;
    /**
     * changed and changed1 are bit masks replayed to the target on every invoke, changed with its
     * lowest bit forced on.
     */
    public final int changed;
    public final int changed1;
    /**
     * Passed through unchanged on every call.
     */
    public final int defaults;

    /**
     * Builds the variant-2 form; taking ImeOptions keeps keyboardOptions matching the cast in the
     * default branch.
     */
    public ContentWrapperLambda(TextValue value, Function1 onValueChange, UiModifier modifier, TextAppearance textStyle,
            VisualTransform visualTransformation, Function1 onTextLayout, InteractionTracker interactionSource,
            BrushSpec cursorBrush, boolean enabled, int maxLines, int minLines, ImeOptions keyboardOptions,
            KeyboardHandlers keyboardActions, boolean readOnly, boolean singleLine, TriFunction decorationBox,
            int changed, int changed1, int defaults) {
        super(2);
        this.variant = 2;
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.visualTransformation = visualTransformation;
        this.onTextLayout = onTextLayout;
        this.interactionSource = interactionSource;
        this.cursorBrush = cursorBrush;
        this.enabled = enabled;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.decorationBox = decorationBox;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    /**
     * The caller picks the variant. Because this constructor takes KeyboardConfig, it fits
     * variants 0 and 1, whose branches cast keyboardOptions to KeyboardConfig; variant 2 must come
     * from the other constructor.
     */
    public ContentWrapperLambda(Object value, Function1 onValueChange, UiModifier modifier, boolean enabled,
            boolean readOnly, TextAppearance textStyle, KeyboardConfig keyboardOptions, KeyboardHandlers keyboardActions,
            boolean singleLine, int maxLines, int minLines, VisualTransform visualTransformation,
            Function1 onTextLayout, InteractionTracker interactionSource, BrushSpec cursorBrush,
            TriFunction decorationBox, int changed, int changed1, int defaults, int variant) {
        super(2);
        this.variant = variant;
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.visualTransformation = visualTransformation;
        this.onTextLayout = onTextLayout;
        this.interactionSource = interactionSource;
        this.cursorBrush = cursorBrush;
        this.decorationBox = decorationBox;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedValue) {
        // Each case unboxes changedValue as a Number, so a non-numeric value throws
        // ClassCastException, and the result is always Unit.
        switch (this.variant) {
            case 0:
                invoke((ComposeContext) composer, ((Number) changedValue).intValue());
                return Unit.INSTANCE;
            case 1:
                invoke((ComposeContext) composer, ((Number) changedValue).intValue());
                return Unit.INSTANCE;
            default:
                invoke((ComposeContext) composer, ((Number) changedValue).intValue());
                return Unit.INSTANCE;
        }
    }

    /**
     * The masks sent on come from the stored fields, not from changedFlags, so each replay sends
     * the same values.
     */
    public final void invoke(ComposeContext composer, int changedFlags) {
        int variant = this.variant;
        int changed1 = this.changed1;
        int changed = this.changed;
        Object keyboardOptions = this.keyboardOptions;
        Object value = this.value;
        switch (variant) {
            case 0:
                // changed | 1 sets bit 0 before ChangedFlags.update: changed 4 becomes 5, and 5
                // stays 5.
                TextFieldComposables.stringTextField((String) value, onValueChange, modifier, enabled, readOnly, textStyle,
                        (KeyboardConfig) keyboardOptions, this.keyboardActions, singleLine, maxLines, minLines,
                        this.visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox, composer,
                        ChangedFlags.update(changed | 1), ChangedFlags.update(changed1), defaults);
                return;
            case 1:
                TextFieldComposables.valueTextField((TextValue) value, onValueChange, modifier, enabled, readOnly, textStyle,
                        (KeyboardConfig) keyboardOptions, this.keyboardActions, singleLine, maxLines, minLines,
                        this.visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox, composer,
                        ChangedFlags.update(changed | 1), ChangedFlags.update(changed1), defaults);
                return;
            default:
                // Uses the same fields as the other branches, in the order this target takes them:
                // textStyle and the visual, interaction and cursor arguments come before enabled,
                // and readOnly and singleLine follow keyboardActions.
                TextFieldComposables.optionsTextField((TextValue) value, onValueChange, modifier, textStyle,
                        this.visualTransformation, onTextLayout, interactionSource, cursorBrush, enabled, maxLines,
                        minLines, (ImeOptions) keyboardOptions, this.keyboardActions, readOnly, singleLine,
                        decorationBox, composer, ChangedFlags.update(changed | 1), ChangedFlags.update(changed1),
                        defaults);
                return;
        }
    }
}
