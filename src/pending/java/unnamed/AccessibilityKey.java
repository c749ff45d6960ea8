/*
 * Named key that carries a merge function and an overwritable flag, which only the three-argument
 * constructor sets. apply casts the receiver to MutableDrawScope and has it merge the value under
 * this key.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class AccessibilityKey {
    public final String name;
    public final Function2 merger;
    public boolean overwritable;

    public AccessibilityKey(String name) {
        // A key built from a name alone uses MergePolicy.DEFAULT as its merger.
        this(name, MergePolicy.DEFAULT);
    }

    public final void apply(PropertyReceiver receiver, Object value) {
        ((MutableDrawScope) receiver).merge(this, value);
    }

    @Override
    public final String toString() {
        return "AccessibilityKey: " + this.name;
    }

    public AccessibilityKey(String name, Function2 merger) {
        this.name = name;
        this.merger = merger;
    }

    public AccessibilityKey(String name, boolean overwritable, MergePolicy mergePolicy) {
        this(name, mergePolicy);
        this.overwritable = overwritable;
    }
}
