/*
 * Three focus states, with the unfocused case split by emptiness.
 */
package unnamed;

public enum FocusState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
