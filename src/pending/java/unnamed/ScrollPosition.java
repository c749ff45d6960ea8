package unnamed;

import androidx.recyclerview.widget.o;

/**
 * Plain holder for a saved scroll position. The fields carry no checks.
 */
public final class ScrollPosition {
    public o layoutManager;
    public int offset;
    public int position;
    public int scrollX;
    public int scrollY;
}
