/*
 * RecyclerView layout parameters for a child view, with two public int fields that callers read
 * and write directly.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChildLayoutParams extends androidx.recyclerview.widget.RecyclerView.LayoutParams
{
    public int position;
    public int layoutFlags;
    
    /**
     * Only this constructor sets position to -1 and layoutFlags to 0; the other constructors leave
     * both at Java's default of 0.
     */
    public ChildLayoutParams(final int width, final int height) {
        super(width, height);
        this.position = -1;
        this.layoutFlags = 0;
    }
    
    public ChildLayoutParams(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public ChildLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
    
    public ChildLayoutParams(final ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
