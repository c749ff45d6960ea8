package unnamed;

import java.util.RandomAccess;

/**
 * RandomAccess tells generic algorithms that indexed access is fast for subclasses.
 */
public abstract class AbstractRandomAccessList extends AbstractCollectionBase implements RandomAccess, MappedMarker {
}
