/*
 * Adapts an element serializer to either a list or a set. Every builder hook branches on the same
 * type value: 0 uses ArrayList and any other value uses LinkedHashSet, which keeps first-seen
 * order.
 */
package unnamed

import java.util.ArrayList
import java.util.LinkedHashSet

class ListSetSerializer(elementSerializer: Serializer<Any?>, val type: Int) :
    CollectionAdapter(elementSerializer) {
    // Any type other than 1 is described as a list
    override val descriptor: SerialDescriptor =
        CollectionSerialDescriptor(elementSerializer.descriptor, if (type != 1) 0 else 1)

    override fun createEmpty(): Any {
        return when (type) {
            0 -> {
                ArrayList<Any?>()
            }

            else -> {
                LinkedHashSet<Any?>()
            }
        }
    }

    override fun sizeOf(collection: Any?): Int {
        return when (this.type) {
            0 -> {
                (collection as ArrayList<*>).size
            }
            else -> {
                (collection as LinkedHashSet<*>).size
            }
        }
    }

    /**
     * Copies the input into a fresh mutable collection of the matching kind, so later inserts
     * never change the input.
     */
    override fun createBuilder(o: Any?): Any? {
        return when (this.type) {
            0 -> {
                ArrayList(o as Collection<Any?>)
            }

            else -> {
                LinkedHashSet(o as Collection<Any?>)
            }
        }
    }

    /**
     * The builder itself is returned as the result after a cast; no copy is made.
     */
    override fun toResult(o: Any?): Any {
        return when (this.type) {
            0 -> o as ArrayList<*>
            else -> o as LinkedHashSet<*>
        }
    }

    /**
     * For sets the index is ignored and a repeated element is dropped, so decoding [a, b, a] gives
     * two entries.
     */
    override fun insert(index: Int, collection: Any?, element: Any?) {
        when (this.type) {
            0 -> (collection as ArrayList<Any?>).add(index, element)
            else -> (collection as LinkedHashSet<Any?>).add(element)
        }
    }
}
