/*
 * Abstract filter node that holds a raw child list and leaves matching, containment and copying to
 * subclasses.
 */
package unnamed;

import java.util.ArrayList;

public abstract class FilterNode {
   public ArrayList children;

   public abstract boolean contains(FilterItem item);

   public abstract FilterNode copy();

   public abstract boolean matches(FilterItem item);
}
