/*
 * Builds, once at class load, a table that maps each SharingCommand ordinal to a case number:
 * START to 1, STOP to 2 and STOP_AND_RESET_REPLAY_CACHE to 3.
 */
package unnamed;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$unnamed$FlowCommand;

    static {
        // Sized from the enum as it exists at runtime, so every ordinal falls inside the array; a
        // slot that no try block fills stays 0, which matches none of the case numbers.
        int[] map = new int[kotlinx.coroutines.flow.SharingCommand.values().length];
        try {
            map[kotlinx.coroutines.flow.SharingCommand.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            map[kotlinx.coroutines.flow.SharingCommand.STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            map[kotlinx.coroutines.flow.SharingCommand.STOP_AND_RESET_REPLAY_CACHE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        $SwitchMap$unnamed$FlowCommand = map;
    }
}
