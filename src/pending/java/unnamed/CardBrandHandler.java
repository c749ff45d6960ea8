/*
 * Kotlin one-argument function bound to a card input widget. Kind 0 passes the card brand to
 * CardInputWidget.b and any other kind passes it to CardInputWidget.i, returning that helper's
 * result.
 */
package unnamed;

import com.stripe.android.model.CardBrand;
import com.stripe.android.view.CardInputWidget;

import kotlin.jvm.functions.Function1;

public final class CardBrandHandler implements Function1 {
    public final int kind;

    public CardBrandHandler(CardInputWidget cardInputWidget, int kind) {
        this.kind = kind;
        this.widget = cardInputWidget;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                // An argument that is not a CardBrand fails with ClassCastException.
                return CardInputWidget.b(this.widget, (CardBrand) o);
            }
            default: {
                return CardInputWidget.i(this.widget, (CardBrand) o);
            }
        }
    }

    public final CardInputWidget widget;
}
