/*
 * A clickable span that, when clicked, asks the host accessibility node to perform the stored
 * action code. The span's id goes into a bundle under a fixed key, so the action handler can tell
 * which span was clicked. The clicked view is not used.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickSpan extends ClickableSpan {
    public final int accessibilityId;
    public final AccessibilityNodeInfoCompat host;
    public final int action;

    public AccessibilityClickSpan(int originalClickableSpanId, AccessibilityNodeInfoCompat host, int action) {
        this.accessibilityId = originalClickableSpanId;
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.accessibilityId);
        this.host.performAction(this.action, arguments);
    }
}
