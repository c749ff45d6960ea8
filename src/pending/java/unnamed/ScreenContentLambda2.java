/*
 * Function2 that replays one of six Stripe composable calls with stored arguments, passing the md0
 * and Integer received at invoke time as the last two arguments. kind picks the call, and the four
 * generic fields hold different arguments for each kind, so their names do not describe what they
 * contain. Three constructors fix kind at 1, 2 or 3; the seven-argument one takes kind from the
 * caller and serves kinds 0, 4 and above.
 */
package unnamed;

import com.stripe.android.common.ui.ElementsBottomSheetLayoutKt;
import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetFlowType;
import com.stripe.android.paymentsheet.ui.PaymentSheetScaffoldKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonColors;
import com.stripe.android.paymentsheet.ui.PrimaryButtonShape;
import com.stripe.android.paymentsheet.ui.PrimaryButtonThemeKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonTypography;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.uicore.StripeColors;
import com.stripe.android.uicore.StripeShapes;
import com.stripe.android.uicore.StripeThemeKt;
import com.stripe.android.uicore.StripeTypography;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    /**
     * 0 is the bottom sheet layout, 1 the customer sheet, 2 the scaffold, 3 the payment sheet
     * screen and 4 the primary button theme; any other value selects the Stripe theme call.
     */
    public final int kind;
    public final Object onSelect;
    public final Object onAction;
    /**
     * Holds no composer: it stores a c13 modifier for kinds 0 to 3, a PrimaryButtonShape for kind
     * 4 and a StripeShapes otherwise.
     */
    public final Object composer;
    public final int changedFlags2;
    public final int changedFlags;
    public final Object state;

    /**
     * Kind 1: onAction and onSelect keep the two Function1 callbacks, which invoke passes back in
     * that order.
     */
    public ScreenContentLambda2(CustomerSheetViewState.SelectPaymentMethod selectPaymentMethodState, Function1 onAction, Function1 onSelect, c13 modifier, int changedFlags2, int changedFlags) {
        super();
        this.kind = 1;
        this.state = selectPaymentMethodState;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.composer = modifier;
        this.changedFlags2 = changedFlags2;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 3: onAction holds the flow type and onSelect holds the si4.
     */
    public ScreenContentLambda2(BaseSheetViewModel baseSheetViewModel, PaymentSheetFlowType paymentSheetFlowType, c13 modifier, si4 onSelect, int changedFlags2, int changedFlags) {
        super();
        this.kind = 3;
        this.state = baseSheetViewModel;
        this.onAction = paymentSheetFlowType;
        this.composer = modifier;
        this.onSelect = onSelect;
        this.changedFlags2 = changedFlags2;
        this.changedFlags = changedFlags;
    }

    /**
     * Arguments go to state, composer, onAction and onSelect in that order. invoke casts them only
     * when called, so a kind whose expected types differ from what was stored fails there with
     * ClassCastException, not here.
     */
    public ScreenContentLambda2(Object state, Object stateSaver, Object onClick, Function2 onSelect, int changedFlags2, int changedFlags, int kind) {
        super();
        this.kind = kind;
        this.state = state;
        this.composer = stateSaver;
        this.onAction = onClick;
        this.onSelect = onSelect;
        this.changedFlags2 = changedFlags2;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 2: the first Function2 goes to onSelect and the second to state; invoke passes them
     * back in that order.
     */
    public ScreenContentLambda2(Function2 onSelect, Function2 state, c13 modifier, si4 onAction, int changedFlags2, int changedFlags) {
        super();
        this.kind = 2;
        this.onSelect = onSelect;
        this.state = state;
        this.composer = modifier;
        this.onAction = onAction;
        this.changedFlags2 = changedFlags2;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object object0, Object object1) {
        // Each branch casts the stored fields to its call's parameter types; object0 must be an
        // md0 and object1 an Integer.
        switch (this.kind) {
            case 0: {
                return ElementsBottomSheetLayoutKt.a(((StripeBottomSheetState) this.state), ((c13) this.composer), ((Function0) this.onAction), ((Function2) this.onSelect), this.changedFlags2, this.changedFlags, ((md0) object0), ((Integer) object1));
            }
            case 1: {
                return CustomerSheetScreenKt.j(((CustomerSheetViewState.SelectPaymentMethod) this.state), ((Function1) this.onAction), ((Function1) this.onSelect), ((c13) this.composer), this.changedFlags2, this.changedFlags, ((md0) object0), ((Integer) object1));
            }
            case 2: {
                return PaymentSheetScaffoldKt.b(((Function2) this.onSelect), ((Function2) this.state), ((c13) this.composer), ((si4) this.onAction), this.changedFlags2, this.changedFlags, ((md0) object0), ((Integer) object1));
            }
            case 3: {
                return PaymentSheetScreenKt.d(((BaseSheetViewModel) this.state), ((PaymentSheetFlowType) this.onAction), ((c13) this.composer), ((si4) this.onSelect), this.changedFlags2, this.changedFlags, ((md0) object0), ((Integer) object1));
            }
            case 4: {
                return PrimaryButtonThemeKt.d(((PrimaryButtonColors) this.state), ((PrimaryButtonShape) this.composer), ((PrimaryButtonTypography) this.onAction), ((Function2) this.onSelect), this.changedFlags2, this.changedFlags, ((md0) object0), ((Integer) object1));
            }
            default: {
                return StripeThemeKt.h(((StripeColors) this.state), ((StripeShapes) this.composer), ((StripeTypography) this.onAction), ((Function2) this.onSelect), this.changedFlags2, this.changedFlags, ((md0) object0), ((Integer) object1));
            }
        }
    }
}
