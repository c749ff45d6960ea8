/*
 * Callback contract for a Glide data load, with one method each for cancellation, failure with its
 * exception, and success with the loaded data, its fetcher, its source and the keys involved.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface RequestListener
{
    void onCancel();
    
    void onFailure(final Key key, final Exception exception, final DataFetcher fetcher, final DataSource origin);
    
    void onSuccess(final Key sourceKey, final Object data, final DataFetcher fetcher, final DataSource origin, final Key attemptedKey);
}
