/*
 * Presents a matcher's groups as a read-only collection in which group 0 is the whole match and
 * groups that did not take part read as null.
 */
package unnamed

import kotlin.text.MatchGroup

class RegexMatchGroups(
    private val matchResult: MatcherHolder
): AbstractCollection<MatchGroup?>() {

    operator fun get(index: Int): MatchGroup? {
        val matcher = matchResult.matcher
        val range = matcher.start(index) until matcher.end(index)
        // A group that did not take part in the match has start -1.
        return if (range.start >= 0) {
            val value = matchResult.matcher.group(index)
            MatchGroup(value, range)
        } else {
            null
        }
    }

    /**
     * groupCount leaves out group 0, hence the added one.
     */
    override val size: Int
        get() = matchResult.matcher.groupCount() + 1

    /**
     * Size is at least one, because group 0 always counts.
     */
    override fun isEmpty(): Boolean = false

    override fun contains(element: MatchGroup?) = super.contains(element)

    override fun iterator(): Iterator<MatchGroup?> {
        return indices.asSequence().map { this[it] }.iterator()
    }
}
