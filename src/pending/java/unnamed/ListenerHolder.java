package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ListenerHolder {
   /**
    * Subclasses decide how listeners are added and removed around this reference.
    */
   public AtomicReference listenerRef;

   public abstract void addListener(Listener listener);

   public abstract void removeListener(Listener listener);
}
