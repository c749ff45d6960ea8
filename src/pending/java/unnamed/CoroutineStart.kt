package unnamed

enum class CoroutineStart {
    DEFAULT,

    LAZY,

    ATOMIC,

    UNDISPATCHED;

    /**
     * Starts [block] with [receiver] and [completion] according to this start option.
     * [LAZY] does nothing here.
     */
    operator fun <R, T> invoke(block: Function2<R, zi0<T>, Any?>, receiver: R, completion: zi0<T>) {
        when (this) {
            CoroutineStart.DEFAULT -> t42.Q1(block, receiver, completion)
            CoroutineStart.ATOMIC -> a52.b(a52.a(block, receiver, completion)).resumeWith(Unit)
            CoroutineStart.UNDISPATCHED -> {
                // Runs the block right here in this call, without dispatching.
                val value = try {
                    val context = completion.context
                    val oldValue = z95.c(context, null)
                    try {
                        if (block !is yt) {
                            a52.c(block, receiver, completion)
                        } else {
                            block.invoke(receiver, completion)
                        }
                    } finally {
                        // Restores the earlier value for this context even when the block throws.
                        z95.a(context, oldValue)
                    }
                } catch (e: Throwable) {
                    // A throw from the block completes with failure and ends start immediately.
                    completion.resumeWith(sw5.f0(e))
                    return
                }
                // A suspended block resumes completion itself later, so only a result returned
                // directly is passed on here.
                if (value !== cl0.COROUTINE_SUSPENDED) {
                    completion.resumeWith(value)
                }
            }
            CoroutineStart.LAZY -> Unit
        }
    }

    /**
     * Returns `true` when [CoroutineStart] is [LAZY].
     */
    val isLazy: Boolean get() = this === LAZY
}
