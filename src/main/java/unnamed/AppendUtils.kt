/*
 * Appends an element to a builder, using transform when given, else its characters or toString
 * text.
 */
package unnamed

public fun <T> StringBuilder.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
