/*
 * Lists three payment method kinds; getEntries returns an EnumEntries list built once in the
 * static initializer from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum PaymentMethodType {
    CASH,
    CARD,
    INVOICE;

    private static final EnumEntries<PaymentMethodType> $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    @NotNull
    public static EnumEntries<PaymentMethodType> getEntries() {
        return $ENTRIES;
    }
}
