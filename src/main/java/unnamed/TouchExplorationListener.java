/*
 * Receives whether touch exploration was turned on or off.
 */
package unnamed;

public interface TouchExplorationListener {
    void onTouchExplorationStateChanged(boolean enabled);
}
