/*
 * View model holding named ViewModelStoreHolder entries in insertion order. Clearing it clears
 * every holder and then empties the map, and toString prints its identity hash followed by the
 * keys.
 */
package unnamed

import java.util.LinkedHashMap

class NavControllerViewModel : BaseViewModel(), NavStore {
    val stores = LinkedHashMap<String, ViewModelStoreHolder>()

    override fun onCleared() {
        for (store in stores.values) {
            store.clearAll()
        }
        stores.clear()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("NavControllerViewModel{")
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append("}")
        sb.append(" ViewModelStores (")
        val storesIterator = stores.keys.iterator()
        // The separator goes only between keys, so keys a and b print as "(a, b)" and an empty map
        // prints as "()".
        while (storesIterator.hasNext()) {
            sb.append(storesIterator.next())
            if (storesIterator.hasNext()) {
                sb.append(", ")
            }
        }
        sb.append(')')
        return sb.toString()
    }

    companion object {
        @JvmStatic
        val FACTORY = ModelFactory(2)
    }
}
