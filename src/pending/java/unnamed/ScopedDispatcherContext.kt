/*
 * Exposes the coroutineScope passed in, and reports the companion KEY shared by every instance as
 * its key. Its overrides pass this object to sw5, ur1 and fb1.a helpers.
 */
package unnamed

class ScopedDispatcherContext(dispatcher: rk0, coroutineScope: xi0) : db1 {

    companion object {
        @JvmField
        val KEY = mp5()
    }

    @JvmField
    val coroutineScope: bl0 = coroutineScope

    override fun a(key: eb1): gb1 = sw5.r1(this, key)

    override fun b(initial: Any?): Any? {
        val operation = fb1.a
        return operation.invoke(initial, this)
    }

    override fun c(context: gb1): gb1 = ur1.x1(this, context)

    override fun d(key: eb1): db1? = sw5.D0(this, key)

    override val key: mp5
        get() = KEY
}
