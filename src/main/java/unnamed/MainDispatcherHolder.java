/*
 * Picks the Delay used for timed work, once, when the class loads. The default executor is used
 * unless the system property kotlinx.coroutines.main.delay is true; in that case the main
 * dispatcher is used if it implements Delay.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public abstract class MainDispatcherHolder {
    public static final Delay Main;

    static {
        Delay delay;
        int cpuCount = CpuInfo.cpuCount;
        String property = null;
        // A SecurityException leaves property null, which selects the default executor.
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        // parseBoolean accepts only "true", ignoring case, so values such as "yes" or "1" also
        // select the default executor.
        if (property == null || !Boolean.parseBoolean(property)) {
            delay = DefaultExecutor.INSTANCE;
        } else {
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            HandlerDispatcher immediate = ((HandlerDispatcher) mainDispatcher).getImmediate();
            if (!(mainDispatcher instanceof Delay)) {
                delay = DefaultExecutor.INSTANCE;
            } else {
                delay = (Delay) mainDispatcher;
            }
        }
        Main = delay;
    }
}
