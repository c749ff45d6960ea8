/*
 * Abstract base that pairs a mutable atomic reference with hooks subclasses implement to add and
 * remove lifecycle observers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import androidx.lifecycle.LifecycleObserver;

public abstract class ListenerHolder {
   public AtomicReference listenerRef;

   public abstract void addListener(LifecycleObserver listener);

   public abstract void removeListener(LifecycleObserver listener);
}
