/*
 * Lazy sequence over a ViewGroup. Kind 0 yields a multi-source iterator over the root, and any
 * other kind wraps a fresh kind 0 iterator in a nested view iterator.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class ViewGroupSequence implements Sequence {
    public final int kind;
    public final ViewGroup root;

    public ViewGroupSequence(ViewGroup viewGroup, int i) {
        this.kind = i;
        this.root = viewGroup;
    }

    @Override // kotlin.sequences.Sequence
    public final Iterator iterator() {
        int i = this.kind;
        ViewGroup viewGroup = this.root;
        switch (i) {
            case 0:
                return new MultiSourceIterator(viewGroup, 1);
            default:
                // Builds a new kind 0 sequence on each call, so every call to iterator starts over
                // from the root.
                return new NestedViewIterator(new ViewGroupSequence(viewGroup, 0).iterator());
        }
    }
}
