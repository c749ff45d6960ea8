/*
 * Loads services once, when the class is initialized, and keeps them as a collection in items.
 */
package unnamed;

import java.util.Collection;

public abstract class SharedCollections {
    public static final Collection items;

    static {
        items = (Collection) SequenceCollectors.toCollection(SequenceUtils.asSequence(CommonUtilsKt.loadServices()));
    }
}
