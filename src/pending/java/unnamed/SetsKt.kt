/*
 * Set operators that return new insertion-ordered LinkedHashSets, sized up front with mapCapacity,
 * and leave the receiver unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

operator fun <T> Set<T>.minus(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size))
    var removed = false
    for (o1 in this) {
        var add = true
        // Only the first equal element is dropped; since a Set holds at most one, the result keeps
        // order minus that element.
        if (!removed && o1 == element) {
            removed = true
            add = false
        }
        if (add) result.add(o1)
    }
    return result
}

public operator fun <T> Set<T>.plus(elements: Iterable<T>): LinkedHashSet<T> {
    // For a Collection the capacity covers both sizes, for example 3 plus 2 gives 5; otherwise it
    // guesses twice the receiver's size.
    val result = LinkedHashSet<T>(mapCapacity(if (elements is Collection<*>) size + elements.size else size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}

public operator fun <T> Set<T>.plus(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}
