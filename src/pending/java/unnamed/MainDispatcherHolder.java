package unnamed;

public abstract class MainDispatcherHolder {
    public static final DelayProvider Main;

    static {
        DelayProvider delay;
        int cpuCount = CpuInfo.cpuCount;
        String property = null;
        // The property read may be forbidden, and a SecurityException is treated as unset.
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        // Only "true", ignoring case, makes delays use the main dispatcher. Anything else uses the
        // default executor.
        if (property == null || !Boolean.parseBoolean(property)) {
            delay = DefaultDelayExecutor.instance;
        } else {
            TaskDispatcher defaultDispatcher = DispatcherDefaults.defaultDispatcher;
            MainDispatcher mainDispatcher = MainDispatcherSource.dispatcher;
            LooperDispatcher immediate = ((LooperDispatcher) mainDispatcher).immediate;
            // Falls back to the default executor when the main dispatcher cannot schedule delays.
            if (!(mainDispatcher instanceof DelayProvider)) {
                delay = DefaultDelayExecutor.instance;
            } else {
                delay = (DelayProvider) mainDispatcher;
            }
        }
        Main = delay;
    }
}
