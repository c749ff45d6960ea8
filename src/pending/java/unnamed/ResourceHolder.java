/*
 * Holds a required resource, its options and an entry list that is always empty.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ResourceHolder {
    public final Resource resource;
    public final List entries;
    public final Options options;

    public ResourceHolder(Resource resource, Options options) {
        List list = Collections.emptyList();
        // A null resource fails fast with NullPointerException, while options are not checked and
        // may be null.
        if (resource == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.resource = resource;
        if (list == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.entries = list;
        this.options = options;
    }
}
