/*
 * Immutable value describing a selection handle: which handle, a packed long position, an anchor,
 * and whether it is visible. equals, hashCode and toString all read the position through
 * MillisValue helpers rather than as a raw long.
 */
package unnamed;

public final class SelectionHandleInfo {
    public final Handle handle;
    public final long position;
    public final Anchor anchor;
    public final boolean visible;

    public SelectionHandleInfo(Handle handle, long position, Anchor anchor, boolean visible) {
        this.handle = handle;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectionHandleInfo)) {
            return false;
        }
        SelectionHandleInfo selectionHandleInfo = (SelectionHandleInfo) obj;
        Handle handle = selectionHandleInfo.handle;
        // Handle and anchor are compared by reference, so distinct but equal objects count as
        // different.
        if (this.handle != handle) {
            return false;
        }
        if (!MillisValue.equals(this.position, selectionHandleInfo.position)) {
            return false;
        }
        return this.anchor == selectionHandleInfo.anchor &&
                this.visible == selectionHandleInfo.visible;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order handle, position, anchor, multiplying by 31 at each step,
        // then adds 1231 or 1237 for visible, the same values Boolean.hashCode gives.
        return ((this.anchor.hashCode() + ((MillisValue.hashCode(this.position) +
                (this.handle.hashCode() * 31)) * 31)) * 31) + (this.visible ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "SelectionHandleInfo(handle=" + this.handle + ", position=" +
                MillisValue.toString(this.position) + ", anchor=" + this.anchor +
                ", visible=" + this.visible + ')';
    }
}
