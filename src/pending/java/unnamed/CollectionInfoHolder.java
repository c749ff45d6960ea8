/*
 * Holds an accessibility collection info, or any object, which setInfo can replace. obtain
 * reorders its arguments because the platform call takes hierarchical before selectionMode.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoHolder implements InfoSetter {
    public Object info;

    public CollectionInfoHolder(Object obj) {
        this.info = obj;
    }

    public static CollectionInfoHolder obtain(int rowCount, int columnCount, int selectionMode, boolean hierarchical) {
        return new CollectionInfoHolder(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode));
    }

    public void setInfo(Object obj) {
        this.info = obj;
    }
}
