package unnamed

import io.reactivex.functions.Consumer

/** Adapts a function of one argument to Rx's Consumer (kind tells the steps apart in logs). */
class FunctionConsumer(val kind: Int, private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) = function(value)
}
