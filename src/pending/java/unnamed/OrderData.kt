/*
 * Holds an optional Order as a DataHolder; toString prints it as Data(order=...).
 */
package unnamed

data class OrderData (val order: Order?): DataHolder {
    override fun toString(): String = "Data(order=$order)"
}
