/*
 * A fixed-capacity pool that works as a stack: release pushes an instance at index count, and
 * acquire pops the newest one, so the last instance released is the first handed out. Mode 1 and
 * every other mode build the same array in init, and only mode 0 skips the duplicate scan on
 * release. For example, with capacity 2, releasing a then b returns true twice, a third release
 * returns false, and acquire then returns b.
 */
package unnamed

import androidx.core.util.Pools.Pool as ObjectPool

/**
 * Pool with a fixed maximum capacity.
 * @param maxPoolSize The maximum pool size (> 0).
 * @param mode 0 for a plain pool; any other value also rejects instances that are already pooled.
 *
 * @throws IllegalArgumentException If the maxPoolSize is not greater than zero.
 */
open class SimplePool constructor(maxPoolSize: Int, val mode: Int) : ObjectPool<Any> {
    val items: Array<Any?>

    /**
     * Number of pooled instances; slots below count hold them and slots from count up are null.
     */
    var count = 0

    init {
        when(mode) {
            1 -> {
                require(maxPoolSize > 0) { "The max pool size must be > 0" }
                items = arrayOfNulls<Any>(maxPoolSize)
            }
            else -> {
                require(maxPoolSize > 0) { "The max pool size must be > 0" }
                items = arrayOfNulls<Any>(maxPoolSize)
            }
        }
    }

    override fun acquire(): Any? {
        when(mode) {
            0 -> if (count > 0) {
                val index = count - 1
                val instance = items[index]
                // Nulling the slot stops the pool from keeping a reference to an instance it has
                // already handed out.
                items[index] = null
                --count
                return instance
            }
            else -> if (count > 0) {
                val index = count - 1
                val instance = items[index] as Any
                items[index] = null
                count--
                return instance
            }
        }
        return null
    }

    override fun release(instance: Any): Boolean {
        when(mode) {
            0 -> if (count < items.size) {
                items[count] = instance
                ++count
                return true
            }
            else -> {
                var inPool = false
                for (i in 0 until count) {
                    // Identity comparison, so an equal but distinct object is not treated as
                    // already pooled.
                    if (items[i] === instance) {
                        inPool = true
                        break
                    }
                }
                check(!inPool) { "Already in the pool!" }
                if (count < items.size) {
                    items[count] = instance
                    count++
                    return true
                }
                return false
            }
        }
        return false
    }
}
