package unnamed

open class SuppressedExceptions {

    /** Invokes the cached reflective method, if present, on [cause] with [exception]. */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // With no cached method this is a no-op, and the exception is dropped.
        SuppressedMethodCache.method?.invoke(cause, exception)
    }

}
