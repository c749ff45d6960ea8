/*
 * Builds two lookup arrays once, when the class loads, indexed by the ordinals of ReadingDirection
 * and FocusStatus, with 1-based case labels. Any slot left unset stays 0.
 */
package unnamed;

// Maps enum ordinals to the case numbers used by switch statements.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$unnamed$ReadingDirection;
    public static final int[] $SwitchMap$unnamed$FocusStatus;

    static {
        int[] directionMap = new int[ReadingDirection.values().length];
        // If a constant is missing from the enum at run time, the NoSuchFieldError is swallowed
        // and that slot stays 0, so class initialization does not fail.
        try {
            directionMap[ReadingDirection.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            directionMap[ReadingDirection.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ReadingDirection = directionMap;
        int[] focusMap = new int[FocusStatus.values().length];
        try {
            focusMap[FocusStatus.Active.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            focusMap[FocusStatus.ActiveParent.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: Captured always maps to case 3, whatever its ordinal is at run time.
            focusMap[FocusStatus.Captured.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            focusMap[FocusStatus.Inactive.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$FocusStatus = focusMap;
    }
}
