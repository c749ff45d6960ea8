/*
 * Forwards each key-value pair to the callback, with the owner's context passed as the first
 * argument.
 */
package unnamed

class PairCollector(
    val block: PairCallback,
    val owner: CallbackOwner,
) : suspend (Pair<PairKey, Any?>) -> Unit {
    override suspend fun invoke(value: Pair<PairKey, Any?>) {
        block.invoke(this.owner.context, value.first, value.second)
    }
}
