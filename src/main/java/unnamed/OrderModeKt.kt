/*
 * Returns the first OrderMode whose orderModeName equals s, scanning entries in declaration order,
 * and TAXI when none matches.
 */
package unnamed

fun fromOrderModeName(s: String?): OrderMode {
    val entries = OrderMode.entries
    var i = 0
    while (true) {
        val length = entries.size
        if (i < length) {
            val next = entries[i]
            i++
            if (next.orderModeName == s) {
                return next
            } else {
                continue
            }
        } else {
            return OrderMode.TAXI
        }
    }
}
