/*
 * Supplier-style interface whose construct method returns a new Object.
 */
package unnamed;

public interface Factory2 {
    Object construct();
}
