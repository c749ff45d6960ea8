/*
 * Singleton factory whose two Class-based overloads hand straight back to the Factory interface's
 * default implementations, while the KClass overload builds the model directly with the internal
 * JVM helper, which the file-level suppression makes reachable, without passing through those
 * overloads.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.reflect.KClass
import androidx.lifecycle.ViewModel as BaseViewModel
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import androidx.lifecycle.viewmodel.CreationExtras as ViewModelExtras
import androidx.lifecycle.viewmodel.internal.JvmViewModelProviders.createViewModel

object UnsupportedViewModelFactory : ViewModelFactory {
    override fun <T : BaseViewModel> create(c: Class<T>): T = super.create(c)

    override fun <T : BaseViewModel> create(
        c: Class<T>, dm: ViewModelExtras
    ): T = super.create(c, dm)

    override fun <T : BaseViewModel> create(modelClass: KClass<T>, extras: ViewModelExtras): T =
        createViewModel(modelClass.java)
}
