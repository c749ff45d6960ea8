/*
 * An immutable span from start to end that carries an item and a tag; construction rejects start >
 * end, while equal bounds are allowed.
 */
package unnamed

class TaggedRange<out T>(
    val item: T,
    val tag: String,
    val start: Int,
    val end: Int
    ) {
    
    
    /**
     * Takes the bounds first and leaves the tag as an empty string.
     */
    constructor(start: Int,end: Int,item: T) : this(item,"",start,end)
    
    init {
        require(start <= end) { "Reversed range is not supported" }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaggedRange<*>) return false
        if (item != other.item) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (tag != other.tag) return false
        return true
    }
    
    override fun hashCode(): Int {
        // All four fields feed the hash. For example, with a null item, start 1 and end 2, the
        // value is ((0*31+1)*31+2)*31 = 1023, plus the tag's hash.
        val result = (((item?.hashCode() ?: 0) * 31 + start) * 31 + end) * 31
        return tag.hashCode() + result
    }
    
    override fun toString(): String = "Range(item=$item, start=$start, end=$end, tag=$tag)"
    
}
