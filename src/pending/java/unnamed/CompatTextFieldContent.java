/*
 * Function2 that captures every argument of a CompatTextFieldKt.a call and makes that call again
 * when invoked, adding the md0 and Integer it receives as the last two arguments. The constructor
 * only stores values. invoke reads the fields and passes them in constructor order, which differs
 * from the order in which the fields are declared.
 */
package unnamed;

import com.stripe.android.uicore.elements.compat.CompatTextFieldKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CompatTextFieldContent implements Function2 {
    public final y75 value;
    public final int minLines;
    public final int maxLines;
    public final jp4 interactionSource;
    public final fb2 keyboardActions;
    public final v55 shape;
    public final h95 textStyle;
    public final Function2 leadingIcon;
    public final int changedFlags3;
    public final Function2 trailingIcon;
    public final c13 modifier;
    public final Function2 label;
    /**
     * The three flag ints reach CompatTextFieldKt.a as changedFlags, changedFlags2 and
     * changedFlags3, matching the constructor's changed, changed1 and changed2.
     */
    public final int changedFlags;
    public final Function2 placeholder;
    public final int changedFlags2;
    public final boolean singleLine;
    public final x23 inputInteraction;
    public final gb2 keyboardOptions;
    public final boolean isError;
    public final boolean enabled;
    public final boolean readOnly;
    public final Function1 onValueChange;
    public final ar5 visualTransformation;

    /**
     * Adding or moving a parameter means updating this constructor, its field and the matching
     * position in invoke together. The call is positional and many arguments share a type (four
     * Function2 values, four booleans, five ints), so a swap would still compile.
     */
    public CompatTextFieldContent(y75 value, Function1 onValueChange, c13 modifier, boolean enabled, boolean readOnly, h95 textStyle, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, boolean singleLine, ar5 visualTransformation, gb2 keyboardOptions, fb2 keyboardActions, boolean isError, int maxLines, int minLines, x23 inputInteraction, jp4 interactionSource, v55 shape, int changed, int changed1, int changed2) {
        super();
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.textStyle = textStyle;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.singleLine = singleLine;
        this.visualTransformation = visualTransformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.isError = isError;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.inputInteraction = inputInteraction;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.changedFlags = changed;
        this.changedFlags2 = changed1;
        this.changedFlags3 = changed2;
    }

    /**
     * composer is cast to md0 and changed to Integer; any other type raises ClassCastException
     * before the call is made.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CompatTextFieldKt.a(this.value, this.onValueChange, this.modifier, this.enabled, this.readOnly, this.textStyle, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.singleLine, this.visualTransformation, this.keyboardOptions, this.keyboardActions, this.isError, this.maxLines, this.minLines, this.inputInteraction, this.interactionSource, this.shape, this.changedFlags, this.changedFlags2, this.changedFlags3, ((md0)composer), ((Integer)changed));
    }
}
