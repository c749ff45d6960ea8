/*
 * c72 subclass whose N() answer is fixed at construction: it is true if any c72 reached by walking
 * m60 handles upward from this one reports N() true.
 */
package unnamed;

public class JobWithActiveParent extends c72 {
    public final boolean active;

    public JobWithActiveParent(v62 parent) {
        super(true);
        this.S(parent);
        y62 parentHandle = null;
        // Reads this instance's handle through c72.b after S(parent) has run; if that handle is
        // not an m60, the walk never starts and active is false.
        l60 handle = (l60)c72.b.get(this);
        m60 firstHandle = handle instanceof m60 ? ((m60)handle) : null;
        if(firstHandle != null) {
            c72 parentJob = firstHandle.h();
            while(true) {
                // Stops at the first ancestor whose N() is true; the walk ends with false when a
                // handle is missing or is not an m60.
                if(parentJob.N()) {
                    this.active = true;
                    return;
                }
                l60 nextHandle = (l60)c72.b.get(parentJob);
                parentHandle = nextHandle instanceof m60 ? ((m60)nextHandle) : null;
                if(parentHandle == null) {
                    break;
                }
                parentJob = parentHandle.h();
            }
        }
        this.active = false;
    }

    @Override  // unnamed.c72
    public final boolean N() {
        return this.active;
    }

    @Override  // unnamed.c72
    public final boolean O() {
        return true;
    }
}
