/*
 * Handles a drop by requesting drag-and-drop permissions for the event and then delivering its
 * ClipData to the view's content receiver. The text view variant first moves the caret to the drop
 * point. Both methods always return true.
 */
package unnamed;

import android.app.Activity;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class DragDropHelper {

    public static boolean handleDropIntoView(@NonNull DragEvent dragEvent, @NonNull View view, @NonNull Activity activity) {
        // Permissions are requested before the clip data is read, so content URIs carried in the
        // clip can be opened.
        activity.requestDragAndDropPermissions(dragEvent);
        ContentReceivers.performReceiveContent(view, ((ContentBuilder) new ObjectHolder(dragEvent.getClipData(), 3).value).build());
        return true;
    }

    public static boolean handleDropIntoTextView(@NonNull DragEvent dragEvent, @NonNull TextView textView, @NonNull Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        // Turns the drop coordinates into a character offset, so the received content goes in
        // where it was dropped.
        int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        // The batch edit groups the caret move and the insertion into one edit; the finally block
        // closes it even if receiving throws.
        textView.beginBatchEdit();
        try {
            Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
            ContentReceivers.performReceiveContent(textView, ((ContentBuilder) new ObjectHolder(dragEvent.getClipData(), 3).value).build());
        } finally {
            textView.endBatchEdit();
        }
        return true;
    }
}
