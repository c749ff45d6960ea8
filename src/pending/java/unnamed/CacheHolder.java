/*
 * Holds a shared CacheConfig built with 0 and one raw, mutable HashMap per instance.
 */
package unnamed;

import java.util.HashMap;

public final class CacheHolder {

    public static final CacheConfig EMPTY = new CacheConfig(0);

    public final HashMap entries = new HashMap<>();
}
