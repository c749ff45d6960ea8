package unnamed

import androidx.lifecycle.ViewModel as dp5
import androidx.lifecycle.ViewModelProvider as mp5
import androidx.lifecycle.ViewModelProvider.Factory as ip5
import androidx.lifecycle.ViewModelStore as np5
import androidx.lifecycle.viewmodel.CreationExtras as dm0
import kotlin.Lazy as ee2
import kotlin.reflect.KClass as m92
import kotlin.reflect.KClass as w60

class ViewModelLazy<VM : dp5>(
    viewModelClass: w60<VM>,
    private val storeProducer: () -> np5,
    private val factoryProducer: () -> ip5,
    private val extrasProducer: () -> dm0,
) : ee2<VM> {
    private val viewModelClass: m92<VM> = viewModelClass
    private var cached: VM? = null

    override val value: VM
        get() {
            val cachedValue = cached
            // Built on the first read and reused after; the producers run only while nothing is
            // cached.
            return if (cachedValue == null) {
                val store = storeProducer()
                val factory = factoryProducer()
                // The store and factory are produced before the extras.
                mp5.create(store, factory, extrasProducer()).get(viewModelClass).also {
                    cached = it
                }
            } else {
                cachedValue
            }
        }

    override fun isInitialized(): Boolean = cached != null
}
