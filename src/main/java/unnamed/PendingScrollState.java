/*
 * Mutable holder for a RecyclerView with a scroll position, offset, last position and a
 * pending-scroll flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class PendingScrollState {
    public RecyclerView recyclerView;
    public int scrollPosition;
    public int scrollOffset;
    public int lastPosition;
    public boolean hasPendingScroll;
}
