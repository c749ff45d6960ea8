package unnamed;

public abstract class ElevationDefaults implements Elevation {
   public static final OperationCompanion DEFAULT_ELEVATION;

   static {
      // One shared instance, created at class load.
      DEFAULT_ELEVATION = new OperationCompanion(28, 0);
   }
}
