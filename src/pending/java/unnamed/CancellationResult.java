/*
 * Immutable record of whether something was cancelled, with an optional cause. Unless causes are
 * generated, two shared cause-free instances cover the plain cancelled and not-cancelled results.
 */
package unnamed;

public final class CancellationResult {


    /*
     * Shared instances, left null when CancellableFuture.GENERATE_CANCELLATION_CAUSES is set.
     */
    public static CancellationResult NOT_CANCELLED;
    public static CancellationResult CANCELLED;

    static {
        if (CancellableFuture.GENERATE_CANCELLATION_CAUSES) {
            NOT_CANCELLED = null;
            CANCELLED = null;
        } else {
            NOT_CANCELLED = new CancellationResult(false, null);
            CANCELLED = new CancellationResult(true, null);
        }
    }

    public final boolean isCancelled;

    /**
     * Null in both shared instances.
     */
    public final Throwable cause;

    public CancellationResult(final boolean isCancelled, final Throwable cause) {
        this.isCancelled = isCancelled;
        this.cause = cause;
    }
}
