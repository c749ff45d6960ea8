/*
 * Returns a suspend block that wraps provider and sink in a ConcatSuspendLambda and passes it to
 * tr1.N0.
 */
package unnamed

fun collectSuspend(provider: Flow2, sink: Sink2): suspend bl0.() -> Unit = {
    tr1.N0(
        ConcatSuspendLambda(provider, sink, null)
    )
}
