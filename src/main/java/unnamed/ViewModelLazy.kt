/*
 * Supplies a ViewModel on the first read of value. The three producers are turned into a
 * ViewModelProvider, which is asked for viewModelClass, and the result is cached so later reads
 * return the same instance.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.reflect.KClass

class ViewModelLazy<VM : ViewModel>(
    viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory,
    private val extrasProducer: () -> CreationExtras,
) : Lazy<VM> {
    private val viewModelClass: KClass<VM> = viewModelClass
    /**
     * Stays null until value is first read, and isInitialized checks only this field.
     */
    private var cached: VM? = null

    override val value: VM
        get() {
            val cachedValue = cached
            return if (cachedValue == null) {
                // The producers run only when nothing is cached, never in the constructor, so the
                // store and factory are looked up at first access.
                val store = storeProducer()
                val factory = factoryProducer()
                ViewModelProvider.create(store, factory, extrasProducer()).get(viewModelClass).also {
                    cached = it
                }
            } else {
                cachedValue
            }
        }

    override fun isInitialized(): Boolean = cached != null
}
