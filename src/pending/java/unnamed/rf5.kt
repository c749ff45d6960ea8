/*
 * Grows a byte array on demand and snapshots what it holds. Method b(i) enlarges a when i exceeds
 * its size, and a() wraps a copy of the first b bytes in qf5.
 */
package unnamed

class rf5 : hy3() {

    /**
     * Must be assigned before b(i) or a() runs, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var a: ByteArray

    @JvmField
    var b: Int = 0

    override fun d(): Int = b

    override fun b(i: Int) {
        val a = this.a
        if (a.size < i) {
            // The array at least doubles: size 8 with i = 10 grows to 16, and size 8 with i = 20
            // grows to 20.
            var newSize = a.size * 2
            if (newSize < i) {
                newSize = i
            }
            this.a = a.copyOf(newSize)
        }
    }

    override fun a(): Any {
        return qf5(a.copyOf(b))
    }
}
