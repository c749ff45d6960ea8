package unnamed

object CoroutineBuilders {
    /**
     * Builds an mm4 whose d holds the block bound to it.
     */
    @JvmStatic
    fun launchBlock(
        block: Function2<*, *, *>
    ): mm4 {
        val coroutine = mm4(0)
        // The block runs with the iterator as both its receiver and its completion
        coroutine.d = a52.a(
            block,
            coroutine,
            coroutine
        )
        return coroutine
    }
}
