/*
 * Produces a value from source.value according to type: a wrapped or invoked function, a Boolean,
 * a fresh MillisValue copy, or the navigation entries whose navigator is named composable.
 */
package unnamed

class LazyValueSupplier(
    val source: LazyValue,
    val type: Int
) : LambdaBase(0), () -> Any? {
    /**
     * Each branch casts source.value, so a value of another type fails with ClassCastException.
     */
    override fun invoke(): Any? = when (type) {
        0 -> ScopeBuilder(source.value as Function1<Any?, Unit>)
        1 -> {
            val value = source.value as Function0<LazyListProvider>
            value.invoke()
        }
        2 -> source.value as Boolean
        3 -> {
            val value = source.value as MillisValue
            MillisValue(value.millis)
        }
        4 -> {
            val defaults = ValueDefaults.instance
            val value = source.value as MillisValue
            MillisValue(value.millis)
        }
        else -> {
            val value = source.value as List<*>
            value.filter { (it as NavEntry).destination.navigatorName == "composable" }
        }
    }
}
