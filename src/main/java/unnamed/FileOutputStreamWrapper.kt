/*
 * Forwards writes and flushes to the wrapped FileOutputStream but ignores close, so the underlying
 * file stays open.
 */
package unnamed

import java.io.FileOutputStream
import java.io.OutputStream

class FileOutputStreamWrapper(val fileOutputStream: FileOutputStream) : OutputStream() {
    /**
     * Closing this wrapper leaves fileOutputStream open; its owner must close it.
     */
    override fun close() {}

    override fun flush() {
        fileOutputStream.flush()
    }

    override fun write(b: Int) = fileOutputStream.write(b)

    override fun write(b: ByteArray) = fileOutputStream.write(b)

    override fun write(bytes: ByteArray, offset: Int, length: Int) = fileOutputStream.write(bytes, offset, length)
}
