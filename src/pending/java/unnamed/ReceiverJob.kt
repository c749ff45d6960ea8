package unnamed

/**
 * Runs [DensityDelegate.runMeasure] on this delegate.
 */
suspend fun DensityDelegate.receiverJob() {
    // Runs in the caller's coroutine; no new job is launched here.
    runMeasure()
}
