/*
 * Forwards every jw0 member unchanged to the wrapped delegate, and adds a mutex with two flags
 * shared by runMeasure and runLookahead.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

class DensityDelegate(private val delegate: jw0) : jw0 {
    override fun G(value: Float): Long = delegate.G(value)
    override fun K(value: Int): Float = delegate.K(value)
    override fun L(value: Float): Float = delegate.L(value)
    override fun O(): Float = delegate.O()
    override fun S(value: Float): Float = delegate.S(value)
    override fun a(): Float = delegate.a()
    override fun a0(value: Float): Int = delegate.a0(value)
    override fun e0(value: Long): Long = delegate.e0(value)
    override fun h0(value: Long): Float = delegate.h0(value)
    override fun n(value: Float): Long = delegate.n(value)
    override fun o(value: Long): Long = delegate.o(value)
    override fun v(value: Long): Float = delegate.v(value)

    /**
     * Shared by both suspend methods; the lock-then-unlock in runLookahead only waits until
     * whoever holds the lock, such as a runMeasure caller, releases it.
     */
    private val gate = Mutex()

    private var measuring: Boolean = false

    private var lookingAhead: Boolean = false

    // takes the lock and clears both flags; the lock stays held afterwards
    suspend fun runMeasure() {
        gate.lock()
        measuring = false
        lookingAhead = false
    }

    // unless a flag is already set, waits until the lock is released
    suspend fun runLookahead(): Boolean {
        if (!measuring && !lookingAhead) {
            gate.lock()
            gate.unlock()
        }

        // Reports measuring as read after the wait, or at once when either flag was already set.
        return measuring
    }
}
