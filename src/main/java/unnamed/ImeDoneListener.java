/*
 * Reports an editor action as consumed only when its id equals 3; any other id returns false, so
 * the text view's default handling runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ImeDoneListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return actionId == 3;
    }
}
