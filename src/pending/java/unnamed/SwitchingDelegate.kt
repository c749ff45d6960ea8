/*
 * Wraps a SizedSource whose size and alignment lines always come from delegate. On place, it
 * stores value as one of the owner's indices and then places resetDelegate; kind selects which
 * index is set and what follows.
 */
package unnamed

class SwitchingDelegate(
        private val delegate: SizedSource,
        private val owner: OwnerState,
        private val value: Int,
        private val resetDelegate: SizedSource,
        private val kind: Int
) : SizedSource {
    override fun place() {
        when (kind) {
            // Kind 0 sets primaryIndex, places resetDelegate, then removes slot entries matched by
            // SlotEntryFilter(owner, 2). Any other kind sets secondaryIndex and applies it after
            // placing.
            0 -> {
                owner.primaryIndex = value
                resetDelegate.place()
                owner.slots.entries.removeAll(SlotEntryFilter(owner, 2))
            }
            else -> {
                owner.secondaryIndex = value
                resetDelegate.place()
                owner.applyIndex(owner.secondaryIndex)
            }
        }
    }

    override fun alignmentLines(): Map<*, *> = when (kind) {
        0 -> delegate.alignmentLines()
        else -> delegate.alignmentLines()
    }

    override fun getHeight(): Int = when (kind) {
        0 -> delegate.getHeight()
        else -> delegate.getHeight()
    }

    override fun getWidth(): Int = when (kind) {
        0 -> delegate.getWidth()
        else -> delegate.getWidth()
    }
}
