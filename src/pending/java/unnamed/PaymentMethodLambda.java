/*
 * Two-argument callback taking a composer and an Integer of changed flags, which replays one of
 * two captured UI calls. The constructor used sets kind. Kind 0 stores an icon's index, string
 * content, image loader, selection, modifier and PaymentMethodStyle, and invoke forwards them to
 * PaymentMethodIconKt.b. Kind 1 stores a list and a row style, and invoke forwards them to
 * NewPaymentMethodVerticalLayoutUIKt.a. content and style are shared by both forms, so they are
 * typed Object and cast back according to kind.
 */
package unnamed;

import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.ui.PaymentMethodIconKt;
import com.stripe.android.paymentsheet.verticalmode.NewPaymentMethodVerticalLayoutUIKt;
import com.stripe.android.uicore.image.StripeImageLoader;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class PaymentMethodLambda implements Function2 {
    public final int kind;
    public final int changed;
    public final int changedDefault;
    /**
     * Holds the ModifierChain given as the modifier argument by either constructor.
     */
    public final ModifierChain colors;
    public final Object content;
    public final StripeImageLoader imageLoader;
    public final boolean isSelected;
    public final int itemIndex;
    public final Object style;

    public PaymentMethodLambda(int itemIndex, String content, StripeImageLoader imageLoader, boolean isSelected, ModifierChain modifier, PaymentMethodStyle style, int changed, int changedDefault) {
        this.kind = 0;
        this.itemIndex = itemIndex;
        this.content = content;
        this.imageLoader = imageLoader;
        this.isSelected = isSelected;
        this.colors = modifier;
        this.style = style;
        // The changed and changedDefault values are not read here; they are passed on unchanged to
        // the target call.
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    public PaymentMethodLambda(List content, int itemIndex, boolean isSelected, StripeImageLoader imageLoader, ModifierChain modifier, PaymentSheet.Appearance.Embedded.RowStyle style, int changed, int changedDefault) {
        this.kind = 1;
        this.content = content;
        this.itemIndex = itemIndex;
        this.isSelected = isSelected;
        this.imageLoader = imageLoader;
        this.colors = modifier;
        this.style = style;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        ModifierChain modifier = this.colors;
        Object content = this.content;
        switch (this.kind) {
            case 0:
                // The second invoke argument must be an Integer, and composer must be a
                // ComposerHandle, or the casts throw.
                return PaymentMethodIconKt.b(this.itemIndex, (String) content, this.imageLoader, this.isSelected, modifier, (PaymentMethodStyle) this.style, this.changed, this.changedDefault, (ComposerHandle) composer, (Integer) changedFlags);
            default:
                // Any kind other than 0 takes this branch, so content must be a List and style a
                // RowStyle.
                return NewPaymentMethodVerticalLayoutUIKt.a((List) content, this.itemIndex, this.isSelected, this.imageLoader, modifier, (PaymentSheet.Appearance.Embedded.RowStyle) this.style, this.changed, this.changedDefault, (ComposerHandle) composer, (Integer) changedFlags);
        }
    }
}
