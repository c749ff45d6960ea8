/*
 * Process-wide map with weak keys, synchronized on each call; an entry goes away once its key is
 * otherwise unreachable.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakInstanceCache {
    public static final Map cache = Collections.synchronizedMap(new WeakHashMap());
}
