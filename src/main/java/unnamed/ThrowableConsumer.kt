package unnamed

import io.reactivex.functions.Consumer

/** Adapts a failure handler to Rx's Consumer (kind tells the steps apart in logs). */
class ThrowableConsumer(val kind: Int, private val handler: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(error: Throwable) = handler(error)
}
