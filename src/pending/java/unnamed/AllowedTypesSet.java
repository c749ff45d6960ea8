/*
 * Abstract base that passes a caller's set up to ContextHolder and publishes KNOWN_TYPES, a fixed
 * set of six JwsAlgorithm constants.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AllowedTypesSet extends ContextHolder {
   public static final Set KNOWN_TYPES;

   static {
      // LinkedHashSet keeps insertion order, and the unmodifiable wrapper makes add or remove
      // throw UnsupportedOperationException.
      LinkedHashSet types = new LinkedHashSet();
      types.add(JwsAlgorithm.FIRST);
      types.add(JwsAlgorithm.SECOND);
      types.add(JwsAlgorithm.THIRD);
      types.add(JwsAlgorithm.FOURTH);
      types.add(JwsAlgorithm.FIFTH);
      types.add(JwsAlgorithm.SIXTH);
      KNOWN_TYPES = Collections.unmodifiableSet(types);
   }

   public AllowedTypesSet(Set types) {
      super(types);
   }
}
