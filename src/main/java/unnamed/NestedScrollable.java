/*
 * Joins the nested-scrolling child and parent contracts into one interface.
 */
package unnamed;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;

public interface NestedScrollable extends NestedScrollingChild, NestedScrollingParent {
}
