/*
 * Abstract base whose single Object field holds whatever the chosen constructor stores: a
 * LinkedHashMap, a caller's object, or a 20-slot ArrayDeque. Each method casts that field to the
 * type it needs, so a subclass may only call the methods that match its constructor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Queue;

public abstract class BoundedQueueHolder implements Matchable {
    public final Object queue;

    /** The requested capacity is ignored; the map is always sized for 11 entries. */
    public BoundedQueueHolder(int capacity) {
        // 11 / 0.75 + 1 is about 15.67, which truncates to an initial capacity of 15.
        queue = new LinkedHashMap<Object, Object>((int) (11 / 0.75F + 1.0F));
    }

    public BoundedQueueHolder(Object queue) {
        this.queue = queue;
    }

    public BoundedQueueHolder() {
        this(new ArrayDeque(20));
    }

    public abstract boolean defaultResult();

    /**
     * Rejects a null sequence, a negative count, or a count greater than the length with
     * IllegalArgumentException; for example, length 5 allows counts 0 through 5.
     */
    public final boolean matches(CharSequence sequence, int count) {
        if (sequence != null && count >= 0 && sequence.length() - count >= 0) {
            var strategy = (MatchStrategy) this.queue;
            if (strategy == null) {
                return defaultResult();
            } else {
                var state = strategy.check(sequence, count);
                // State 0 means a match and state 1 means no match; any other state defers to
                // defaultResult, as a null strategy does.
                return state != 0 ? state != 1 ? defaultResult() : false : true;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public final void enqueue(Key2 key) {
        var annotations = this.queue;
        // Keys past the twentieth are dropped without error, so the queue never grows beyond 20
        // entries.
        if (((Queue) annotations).size() < 20) {
            ((Queue) annotations).offer(key);
        }
    }

    @Override
    public final ElementWrapper wrap(Factory factory) {
        // Requires the field to hold a Source; the factory argument is not used.
        return new WrapperState((Source) this.queue, 2);
    }
}
