package unnamed

import okio.Buffer
import okio.Sink

/** A [Sink] that keeps track of how many bytes it receives. */
class CountingSink(val delegate: Sink) : Sink by delegate {
    var bytesWritten: Long = 0L

    override fun write(source: Buffer, byteCount: Long) {
        // The count grows only after the delegate returns. If write throws, bytesWritten is left
        // unchanged.
        delegate.write(source, byteCount)
        bytesWritten += byteCount
    }
}
