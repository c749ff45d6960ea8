/*
 * StaticLayout helper that copies a TextView's text direction heuristic onto the builder and takes
 * its horizontal scrollability straight from the view.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public final class StaticLayoutTextDirection extends StaticLayoutHelper {
    @Override
    public void configureBuilder(StaticLayout.Builder builder, TextView textView) {
        LayoutBuilderCompat.setTextDirection(builder, textView.getTextDirectionHeuristic());
    }

    @Override
    public boolean isHorizontallyScrollable(TextView textView) {
        return textView.isHorizontallyScrollable();
    }
}
