/*
 * When fillInStackTrace is called, modes 0 and 1 return the exception unchanged after an empty
 * synchronized call. Any other mode, including 2 from the one-argument constructor, records the
 * trace as usual.
 */
package unnamed

class StateException (
    message: String,
    private val mode: Int
) : Throwable(message) {

    constructor(message: String) : this(message, 2)

    @Synchronized
    override fun fillInStackTrace(): Throwable = when (mode) {
        0 -> {
            lockFirst()
            this
        }
        1 -> {
            lockSecond()
            this
        }
        else -> super.fillInStackTrace()
    }

    @Synchronized
    private fun lockFirst() {}

    @Synchronized
    private fun lockSecond() {}

}
