/*
 * Declares a single check that decides whether two raw ArrayLists match, returning true or false.
 */
package unnamed;

import java.util.ArrayList;

public interface ArrayListMatcher {
    boolean matches(ArrayList arrayList, ArrayList arrayList2);
}
