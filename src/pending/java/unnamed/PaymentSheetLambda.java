/*
 * Stores the captured arguments for one of three Compose functions and replays them when invoked
 * with a Composer and an int. Each constructor fixes mode and spreads its parameters over shared
 * fields, so what a field holds depends on mode. Invoke casts each field back to the type that
 * mode's constructor stored. Field names do not describe every mode: for mode 1, loader holds a
 * List and formArgs holds the image loader.
 */
package unnamed;

import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.model.PaymentMethodIncentive;
import com.stripe.android.paymentsheet.model.PaymentSelection;
import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments;
import com.stripe.android.paymentsheet.ui.PaymentElementKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt;
import com.stripe.android.uicore.image.StripeImageKt;
import com.stripe.android.uicore.image.StripeImageLoader;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaymentSheetLambda implements Function2 {
    /**
     * Set to 0, 1 or 2 by the constructors only, and final, so invoke always casts the fields to
     * the layout of the constructor that ran.
     */
    public final int mode;
    /**
     * Receives a String in modes 0 and 2 and a saved-payment-method action in mode 1; it is read
     * into a local before the switch.
     */
    public final Object primary;
    public final Object loader;
    public final Object secondary;
    /**
     * Holds a Modifier in every mode and is passed through without a cast.
     */
    public final Modifier style;
    public final Object incentive;
    public final Object firstCallback;
    public final Object secondCallback;
    public final Object formArgs;
    public final Object bankArgs;
    /**
     * Typed as FunctionBase so it can hold the Function0 of modes 0 and 1 and the TriFunction of
     * mode 2; invoke casts it back to the matching type.
     */
    public final FunctionBase onClick;
    /**
     * Passed through as the same boolean in every mode, but at a different argument position in
     * each target.
     */
    public final boolean flag;
    /**
     * The three int fields are passed through unchanged and in order as the target's trailing
     * ints, just before the Composer.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final int extraFlags;

    /**
     * Mode 1 constructor for the vertical payment method layout; the action goes to primary and
     * the saved method to secondary.
     */
    public PaymentSheetLambda(
            List list,
            DisplayableSavedPaymentMethod displayableSavedPaymentMethod,
            PaymentMethodVerticalLayoutInteractor.SavedPaymentMethodAction savedPaymentMethodAction,
            PaymentSelection paymentSelection,
            boolean z,
            Function0 function0,
            Function1 function1,
            Function1 function12,
            StripeImageLoader stripeImageLoader,
            PaymentSheet.Appearance.Embedded.RowStyle rowStyle,
            Modifier modifier,
            int i,
            int i2,
            int i3) {
        this.mode = 1;
        this.loader = list;
        this.secondary = displayableSavedPaymentMethod;
        this.primary = savedPaymentMethodAction;
        this.incentive = paymentSelection;
        this.flag = z;
        // The Function0 is stored in onClick, which invoke passes in sixth position for this mode.
        this.onClick = function0;
        this.firstCallback = function1;
        this.secondCallback = function12;
        this.formArgs = stripeImageLoader;
        this.bankArgs = rowStyle;
        this.style = modifier;
        this.changedFlags = i;
        this.defaultFlags = i2;
        this.extraFlags = i3;
    }

    /**
     * Mode 2 constructor for the image call; the two TriFunctions are stored in bankArgs and
     * onClick, in that order.
     */
    public PaymentSheetLambda(
            String str,
            StripeImageLoader stripeImageLoader,
            String str2,
            Modifier modifier,
            Combiner combiner,
            ImageColorFilter colorFilter,
            ImageSizing imageSizing,
            ImageAlignment imageAlignment,
            boolean z,
            TriFunction triFunction,
            TriFunction triFunction2,
            int i,
            int i2,
            int i3) {
        this.mode = 2;
        this.primary = str;
        this.loader = stripeImageLoader;
        this.secondary = str2;
        this.style = modifier;
        this.incentive = combiner;
        this.firstCallback = colorFilter;
        this.secondCallback = imageSizing;
        this.formArgs = imageAlignment;
        this.flag = z;
        this.bankArgs = triFunction;
        this.onClick = triFunction2;
        this.changedFlags = i;
        this.defaultFlags = i2;
        this.extraFlags = i3;
    }

    /**
     * Mode 0 constructor for the payment element; the String goes to primary and the two lists go
     * to loader and secondary.
     */
    public PaymentSheetLambda(
            boolean z,
            List list,
            String str,
            PaymentMethodIncentive paymentMethodIncentive,
            List list2,
            Function1 function1,
            FormArguments formArguments,
            USBankAccountFormArguments uSBankAccountFormArguments,
            Function1 function12,
            Modifier modifier,
            Function0 function0,
            int i,
            int i2,
            int i3) {
        this.mode = 0;
        this.flag = z;
        this.loader = list;
        this.primary = str;
        this.incentive = paymentMethodIncentive;
        this.secondary = list2;
        this.firstCallback = function1;
        this.formArgs = formArguments;
        this.bankArgs = uSBankAccountFormArguments;
        this.secondCallback = function12;
        this.style = modifier;
        this.onClick = function0;
        this.changedFlags = i;
        this.defaultFlags = i2;
        this.extraFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Object obj3 = this.primary;
        // Each branch passes that mode's stored values in its constructor's parameter order, then
        // the Composer and the unboxed int from invoke's arguments.
        switch (mode) {
            case 0:
                // Mode 0 puts the flag first and the Function0 last among the captured values,
                // matching the mode 0 constructor.
                return PaymentElementKt.e(
                        this.flag,
                        (List) this.loader,
                        (String) obj3,
                        (PaymentMethodIncentive) this.incentive,
                        (List) this.secondary,
                        (Function1) this.firstCallback,
                        (FormArguments) this.formArgs,
                        (USBankAccountFormArguments) this.bankArgs,
                        (Function1) this.secondCallback,
                        this.style,
                        (Function0) this.onClick,
                        this.changedFlags,
                        this.defaultFlags,
                        this.extraFlags,
                        (Composer) obj,
                        ((Integer) obj2).intValue());
            case 1:
                // Mode 1 reads the action from the local copy of primary and puts the flag in
                // fifth position.
                return PaymentMethodVerticalLayoutUIKt.a(
                        (List) this.loader,
                        (DisplayableSavedPaymentMethod) this.secondary,
                        (PaymentMethodVerticalLayoutInteractor.SavedPaymentMethodAction) obj3,
                        (PaymentSelection) this.incentive,
                        this.flag,
                        (Function0) this.onClick,
                        (Function1) this.firstCallback,
                        (Function1) this.secondCallback,
                        (StripeImageLoader) this.formArgs,
                        (PaymentSheet.Appearance.Embedded.RowStyle) this.bankArgs,
                        this.style,
                        this.changedFlags,
                        this.defaultFlags,
                        this.extraFlags,
                        (Composer) obj,
                        ((Integer) obj2).intValue());
            default:
                // Mode 2 passes the image loader from loader and both TriFunctions last among the
                // captured values.
                return StripeImageKt.a(
                        (String) obj3,
                        (StripeImageLoader) this.loader,
                        (String) this.secondary,
                        this.style,
                        (Combiner) this.incentive,
                        (ImageColorFilter) this.firstCallback,
                        (ImageSizing) this.secondCallback,
                        (ImageAlignment) this.formArgs,
                        this.flag,
                        (TriFunction) this.bankArgs,
                        (TriFunction) this.onClick,
                        this.changedFlags,
                        this.defaultFlags,
                        this.extraFlags,
                        (Composer) obj,
                        ((Integer) obj2).intValue());
        }
    }
}
