/*
 * Removes a pending element from a channel's ring buffer when disposed, working under the
 * channel's lock.
 */
package unnamed

class ChannelSlotHandle(
    val channel: ChannelImpl,
    val index: Long,
    val element: Any?,
    continuation: CancellableResume,
) : DisposeHandle {
    val continuation: ContinuationRef = continuation

    override fun dispose() {
        synchronized(channel) {
            if (index < channel.headIndex()) return
            // Masking with size - 1 maps the index to a slot only when the size is a power of two.
            // For example, index 10 with size 8 gives slot 2.
            val slots = channel.buffer!!
            // Clear the slot only if it still holds this handle
            if (slots[index.toInt() and (slots.size - 1)] === this) {
                SharedBuffers.setAt(slots, index, SharedBuffers.EMPTY_SLOT)
                channel.cleanupTail()
            }
        }
    }
}
