package unnamed

/**
 * Returns a suspend lambda whose TaskScope receiver is passed to block along with target.
 */
fun triFunctionSuspendLambda(block: TriFunction, target: InputTarget): suspend TaskScope.() -> Unit = {
    block.invoke(this, target)
}
