package unnamed

/**
 * Returns the step's argument once every item has been visited; reaching an item
 * ends in a NullPointerException.
 */
internal fun passThroughItems(
    items: List<Any?>,
    results: MutableList<Any?>,
): suspend (Any?) -> Any? = { initial ->
    for (item in items) {
        // Only the first item is checked before the throw.
        ItemChecks.check(item)
        throw NullPointerException()
    }
    initial
}
