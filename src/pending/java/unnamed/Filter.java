/*
 * Stateless FilterOption whose shared instance is INSTANCE.
 */
package unnamed;

public final class Filter implements FilterOption {
    
    public static final Filter INSTANCE = new Filter();
    
}
