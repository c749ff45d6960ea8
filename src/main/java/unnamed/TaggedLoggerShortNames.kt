package unnamed

// The short names some callers use for TaggedLogger's levels.
fun TaggedLogger.v(message: String) = verbose(message)
fun TaggedLogger.d(message: String) = debug(message)
fun TaggedLogger.i(message: String) = info(message)
fun TaggedLogger.w(message: String) = warn(message)
fun TaggedLogger.w(message: String, throwable: Throwable?) = warn(message, throwable)
fun TaggedLogger.e(message: String) = error(message)
fun TaggedLogger.e(throwable: Throwable) = error(throwable)
