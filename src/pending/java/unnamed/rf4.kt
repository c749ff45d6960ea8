package unnamed

import androidx.lifecycle.LifecycleOwner
import java.io.Closeable

class rf4(
    @JvmField val a: String,
    @JvmField val b: qf4
) : ri2,
    Closeable {

    @JvmField
    var c = false

    /**
     * On destroy, the flag is cleared and this observer is removed, so the same instance can be
     * attached again.
     */
    override fun d(source: LifecycleOwner, event: fi2) {
        if (event == fi2.ON_DESTROY) {
            c = false
            source.lifecycle.b(this)
        }
    }

    fun f(lifecycle: ii2, registry: xf4) {
        // Attaching twice without an ON_DESTROY in between throws IllegalStateException.
        check(!c) { "Already attached to lifecycleOwner" }
        c = true
        lifecycle.a(this)
        registry.c(a, b.e)
    }

    override fun close() = Unit
}
