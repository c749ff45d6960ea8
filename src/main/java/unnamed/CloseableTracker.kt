/*
 * Collects AutoCloseable objects in insertion order under a shared lock. A volatile flag decides
 * whether a new one is stored or closed at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.lifecycle.viewmodel.internal.SynchronizedObject as CompanionObject

/**
 * Keeps track of [AutoCloseable] instances; any added once [closed] is set are closed right away.
 */
class CloseableTracker {
    @Volatile
    var closed = false
    val lock = CompanionObject()
    val keyedCloseables = LinkedHashMap<String, AutoCloseable>()
    val closeables = LinkedHashSet<AutoCloseable>()

    fun addCloseable(closeable: AutoCloseable) {
        // The flag is read without taking the lock; @Volatile makes the latest write to it visible
        // here.
        if (this.closed) {
            closeQuietly(closeable)
        } else {
            synchronized(this.lock) {
                this.closeables.add(closeable)
            }
        }
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Exception) {
                    // A failing close is not swallowed: the Exception is rethrown wrapped in a
                    // RuntimeException. A null argument is simply skipped.
                    throw RuntimeException(e)
                }
            }
        }
    }
}
