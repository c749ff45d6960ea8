package unnamed;

import org.bouncycastle.crypto.Wrapper;
/**
 * Holds one Wrapper reference, fixed once constructed.
 */
public final class WrappedHandle {
    
    public final Wrapper wrapped;
    
    public WrappedHandle(Wrapper wrapped) {
        this.wrapped = wrapped;
    }
    
}
