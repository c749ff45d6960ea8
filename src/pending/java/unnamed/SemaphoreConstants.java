/*
 * Shared settings and marker symbols for a segment-based semaphore: the spin limit and segment
 * size are read once through SystemProps.intProperty from named kotlinx.coroutines system
 * properties, and four named SymbolMarker objects stand for cell states.
 */
package unnamed;

public abstract class SemaphoreConstants {
   public static final int MAX_SPIN_CYCLES;
   public static final SymbolMarker PERMIT;
   public static final SymbolMarker TAKEN;
   public static final SymbolMarker BROKEN;
   public static final SymbolMarker CANCELLED;
   public static final int SEGMENT_SIZE;

   static {
      MAX_SPIN_CYCLES = SystemProps.intProperty("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
      PERMIT = new SymbolMarker("PERMIT", 3);
      TAKEN = new SymbolMarker("TAKEN", 3);
      BROKEN = new SymbolMarker("BROKEN", 3);
      CANCELLED = new SymbolMarker("CANCELLED", 3);
      SEGMENT_SIZE = SystemProps.intProperty("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
   }
}
