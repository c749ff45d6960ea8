/*
 * Mutable holder for a view holder, an offset, a position and x and y scroll values.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ScrollPosition {
    public ViewHolder layoutManager;
    public int offset;
    public int position;
    public int scrollX;
    public int scrollY;
}
