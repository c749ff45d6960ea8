package unnamed

/** Wall-clock time in milliseconds, under the names the callers use. */
object Clock {
    @JvmStatic
    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    @JvmStatic
    fun nowMillis(): Long = System.currentTimeMillis()
}

fun nowMillis(): Long = System.currentTimeMillis()
