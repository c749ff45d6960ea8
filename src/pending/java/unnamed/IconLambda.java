/*
 * Stores a modifier, color, width and height. On invoke it forwards them, with the Composer and
 * Integer arguments, to one of two functions chosen by mode: 0 selects LoadingIndicatorKt.a and
 * any other value selects LinkIconKt.a.
 */
package unnamed;

import com.stripe.android.common.ui.LoadingIndicatorKt;
import com.stripe.android.link.ui.LinkIconKt;

import kotlin.jvm.functions.Function2;

public final class IconLambda implements Function2 {
    public final int mode;
    public final Modifier modifier;
    public final long color;
    public final int width;
    public final int height;

    public IconLambda(Modifier modifier, long color, int width, int height, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.color = color;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                return LoadingIndicatorKt.a(this.modifier, this.color, this.width, this.height, (Composer) p1, (Integer) p2);
            default:
                return LinkIconKt.a(this.modifier, this.color, this.width, this.height, (Composer) p1, (Integer) p2);
        }
    }
}
