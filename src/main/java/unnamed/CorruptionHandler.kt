/*
 * Adapts a plain function to DataStore's corruption callback: handleCorruption returns whatever
 * produceNewData builds from the exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler as CorruptionCallback

class CorruptionHandler() : CorruptionCallback<Any?> {
    /**
     * If left unset, as after the no-argument constructor, handleCorruption throws.
     */
    lateinit var produceNewData: (CorruptionException) -> Any?

    constructor(produceNewData: (CorruptionException) -> Any?) : this() {
        this.produceNewData = produceNewData
    }

    override suspend fun handleCorruption(ex: CorruptionException): Any? {
        return produceNewData.invoke(ex)
    }
}
