/*
 * Holds a copy-on-write listener set, which can be iterated while other threads change it, and a
 * volatile context field whose writes are seen across threads.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public volatile Context context;
}
