package unnamed;

/**
 * Helper class that provides information about the CPU.
 */
public abstract class CpuInfo {

    /**
     * The value is read once at class load, so later changes in available processors are not
     * reflected.
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

}
