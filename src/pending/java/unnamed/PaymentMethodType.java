package unnamed;

import org.jetbrains.annotations.NotNull;

public enum PaymentMethodType {
    CASH,
    CARD,
    INVOICE;

    private static final ca1 $ENTRIES;

    static {
        // values() lists constants in declaration order: CASH, CARD, INVOICE.
        $ENTRIES = uq0.g0(values());
    }

    @NotNull
    public static ca1 getEntries() {
        return $ENTRIES;
    }
}
