package unnamed;

/** The companion of SafeLazy; it holds nothing. */
public final class SafeLazyCompanion {
   public SafeLazyCompanion(Object marker) {
   }
}
