/*
 * Base with an insertion-ordered entries map; subclasses resolve keys through lookup.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class KeyedRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();

    public abstract Object lookup(androidx.lifecycle.viewmodel.CreationExtras.Key registryKey);
}
