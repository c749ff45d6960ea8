package unnamed

/** The base of the app's merged lambda classes: a Kotlin lambda of the given arity. */
typealias LambdaBase = kotlin.jvm.internal.Lambda<Any?>
