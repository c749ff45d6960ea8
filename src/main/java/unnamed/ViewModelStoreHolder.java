/*
 * Keeps ViewModels in insertion order and tears them all down at once, clearing each one before
 * the map is emptied.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import androidx.lifecycle.ViewModel;

public final class ViewModelStoreHolder {
    public final LinkedHashMap entries = new LinkedHashMap<>();

    public final void clearAll() {
        Iterator it = this.entries.values().iterator();
        while (it.hasNext()) {
            ((ViewModel) it.next()).clear$lifecycle_viewmodel_release();
        }
        // The map is emptied only after the loop, so every stored ViewModel is cleared first.
        this.entries.clear();
    }
}
