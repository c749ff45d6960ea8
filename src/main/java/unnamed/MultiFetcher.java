/*
 * Tries a non-empty list of Glide fetchers one at a time and registers itself as each one's
 * callback. loadData starts the fetcher at currentIndex. A null result or a failure moves on to
 * the next fetcher through startNextOrFail, and failures are gathered in a list borrowed from the
 * pool. After the last fetcher fails, the caller receives one GlideException holding all gathered
 * failures. cancel and cleanup reach every fetcher, and cleanup also returns the list to the pool.
 */
package unnamed;

import androidx.core.util.Pools;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiFetcher implements DataFetcher, DataCallback {

    public final List fetchers;
    public final Pools.Pool listPool;
    public int currentIndex;
    /**
     * Holds the Priority passed to loadData, which is reused when the next fetcher starts.
     */
    public Priority callback;
    public DataCallback dataCallback;
    public List exceptions;
    public boolean isCancelled;

    public MultiFetcher( final ArrayList fetchers, final Pools.Pool listPool) {
        this.currentIndex = 0;
        this.listPool = listPool;
        if (!fetchers.isEmpty()) {
            this.fetchers = fetchers;
            return;
        }
        throw new IllegalArgumentException("Must not be empty.");
    }

    @Override
    public final Class getDataClass() {
        // Taken from the first fetcher whichever one is current; getDataSource does the same.
        return ((DataFetcher) this.fetchers.get(0)).getDataClass();
    }

    @Override
    public final void loadData(final Priority callback, final DataCallback dataCallback) {
        this.callback = callback;
        this.dataCallback = dataCallback;
        // The list is acquired once per load, so re-entry from startNextOrFail keeps the earlier
        // failures.
        if (this.exceptions == null) {
            this.exceptions = (List) this.listPool.acquire();
        }
        ((DataFetcher) this.fetchers.get(this.currentIndex)).loadData(callback, (DataCallback) this);
        // If cancelled while the fetcher was starting, cancel runs again so that fetcher stops
        // too.
        if (this.isCancelled) {
            this.cancel();
        }
    }

    @Override
    public final void cancel() {
        this.isCancelled = true;
        final Iterator iterator = this.fetchers.iterator();
        while (iterator.hasNext()) {
            ((DataFetcher) iterator.next()).cancel();
        }
    }

    @Override
    public final void cleanup() {
        final List exceptions = this.exceptions;
        if (exceptions != null) {
            this.listPool.release(exceptions);
        }
        // Cleared so the next loadData borrows a fresh list.
        this.exceptions = null;
        final Iterator iterator = this.fetchers.iterator();
        while (iterator.hasNext()) {
            ((DataFetcher) iterator.next()).cleanup();
        }
    }

    @Override
    public final DataSource getDataSource() {
        return ((DataFetcher) this.fetchers.get(0)).getDataSource();
    }

    public final void startNextOrFail() {
        if (this.isCancelled) {
            return;
        }
        // With 3 fetchers, indices 0 and 1 advance to the next one, while at index 2 the load
        // fails.
        if (this.currentIndex < this.fetchers.size() - 1) {
            ++this.currentIndex;
            this.loadData(this.callback, this.dataCallback);
            return;
        }
        Preconditions.checkNotNull(this.exceptions);
        this.dataCallback.onLoadFailed(new GlideException("Fetch failed", new ArrayList(this.exceptions)));
    }

    @Override
    public final void onDataReady(final Object o) {
        if (o != null) {
            this.dataCallback.onDataReady(o);
            return;
        }
        this.startNextOrFail();
    }

    @Override
    public final void onLoadFailed(final Exception ex) {
        Preconditions.checkNotNull(this.exceptions);
        this.exceptions.add(ex);
        this.startNextOrFail();
    }
}
