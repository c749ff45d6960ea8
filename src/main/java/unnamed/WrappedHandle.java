/*
 * Immutable holder that exposes a process-wide lifecycle owner through one public final field.
 */
package unnamed;

import androidx.lifecycle.ProcessLifecycleOwner;
public final class WrappedHandle {
    
    public final ProcessLifecycleOwner wrapped;
    
    public WrappedHandle(ProcessLifecycleOwner wrapped) {
        this.wrapped = wrapped;
    }
    
}
