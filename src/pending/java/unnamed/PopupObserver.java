/*
 * Keeps a list popup in step with its adapter. A data change re-runs show only while the popup
 * window is already showing, so new data never opens a hidden popup. Invalidation dismisses the
 * popup.
 */
package unnamed;

import android.database.DataSetObserver;

public final class PopupObserver extends DataSetObserver {
    public final ListPopupWindowBase popup;

    public PopupObserver(ListPopupWindowBase popup) {
        super();
        this.popup = popup;
    }

    @Override
    public final void onChanged() {
        ListPopupWindowBase popup = this.popup;
        if (popup.window.isShowing()) {
            popup.show();
        }
    }

    @Override
    public final void onInvalidated() {
        this.popup.dismiss();
    }
}
