/*
 * Adapts a three-argument function to DefaultCardAccountRangeRepository.a, casting each argument
 * to Boolean; other types throw ClassCastException.
 */
package unnamed;

import com.stripe.android.cards.DefaultCardAccountRangeRepository;

public final class CardRangeBooleanCombiner implements TriFunction {
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        return DefaultCardAccountRangeRepository.a((Boolean) first, (Boolean) second, (Boolean) third);
    }
}
