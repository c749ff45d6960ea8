/*
 * Combined callback type that joins StateCallbacks and EventCallbacks without adding methods.
 */
package unnamed;

public interface ExpandableCallbacks extends StateCallbacks, EventCallbacks {
}
