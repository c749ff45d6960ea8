package unnamed

/**
 * Suspending block that hands the receiving scope and [upstream] to a [ForwardingTask]
 * run through [CommonFunctions.withScope].
 */
fun forwardInScope(upstream: Upstream): suspend (EmitterScope) -> Unit = { scope ->
    CommonFunctions.withScope(ForwardingTask(scope, upstream, null))
}
