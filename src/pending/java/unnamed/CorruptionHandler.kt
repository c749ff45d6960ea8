package unnamed

import androidx.datastore.core.CorruptionException

class CorruptionHandler() : CorruptionCallback {
    /**
     * This must be assigned before handleCorruption runs. The no-argument constructor leaves it
     * unset, and a call then throws UninitializedPropertyAccessException.
     */
    lateinit var produceNewData: (CorruptionException) -> Any?

    constructor(produceNewData: (CorruptionException) -> Any?) : this() {
        this.produceNewData = produceNewData
    }

    override fun handleCorruption(ex: CorruptionException): Any? {
        // Whatever produceNewData returns becomes the replacement data; an exception it throws
        // propagates out.
        return produceNewData.invoke(ex)
    }
}
