/*
 * Iterates a reader's lines, reading one line ahead in hasNext and handing it over in next, which
 * clears it.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")
package unnamed

import java.io.BufferedReader

class LineIterator(private val reader: SwitchSequence) : Iterator<String> {

    private var nextLine: String? = null
    private var done = false

    override fun hasNext(): Boolean {
        // Once readLine returns null, done stops further reads.
        if (nextLine == null && !done) {
            (reader.source as BufferedReader).readLine()?.also { nextLine = it } ?: run { done = true }
        }
        return nextLine != null
    }

    override fun next(): String = if (hasNext()) nextLine.also { nextLine = null }!! else throw NoSuchElementException()
}
