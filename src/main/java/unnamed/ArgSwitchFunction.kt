package unnamed

internal class ArgSwitchFunction(
    private val operand: Any?,
    private val mode: Int
) : (Any?) -> Any? {
    override operator fun invoke(it: Any?): Any? {
        // Mode 0 compares with the operand. Any other mode needs a Number argument, or the cast
        // throws.
        return when (mode) {
            0 -> it == operand
            // The numeric argument is only unboxed; the captured value is returned.
            1 -> {
                (it as Number).toInt()
                operand
            }
            else -> {
                (it as Number).toInt()
                operand
            }
        }
    }
}
