package unnamed;

/**
 * Outcome callbacks for a resource load: cancel, failure with its exception, or success.
 */
public interface RequestListener
{
    void onCancel();
    
    void onFailure(final ResourceKey key, final Exception exception, final Fetcher fetcher, final DataOrigin origin);
    
    void onSuccess(final ResourceKey sourceKey, final Object data, final Fetcher fetcher, final DataOrigin origin, final ResourceKey attemptedKey);
}
