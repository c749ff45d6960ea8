/*
 * Suspends while calling runMeasure on the given DensityDelegate.
 */
package unnamed

suspend fun collectSuspendLambda2(self: DensityDelegate) {
    self.runMeasure()
}
