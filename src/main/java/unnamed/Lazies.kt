package unnamed

/** Lazy values made from providers. */
object Lazies {
    fun create(provider: () -> Any): Lazy<Any> = lazy(provider)
}
