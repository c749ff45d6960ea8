/*
 * Builds view models through the lifecycle library's internal JVM helper, which the file-level
 * suppression makes callable. Both extras-taking overloads funnel into the single-argument Class
 * overload, so a subclass overriding that one changes every path; the KClass overload is final.
 * INSTANCE starts out null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.reflect.KClass
import androidx.lifecycle.ViewModel as BaseViewModel
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import androidx.lifecycle.viewmodel.CreationExtras as ViewModelExtras
import androidx.lifecycle.viewmodel.internal.JvmViewModelProviders.createViewModel

open class DefaultViewModelFactory : ViewModelFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : BaseViewModel> create(modelClass: Class<T>): T =
        createViewModel(modelClass) as T

    override fun <T : BaseViewModel> create(modelClass: Class<T>, extras: ViewModelExtras): T =
        create(modelClass)

    final override fun <T : BaseViewModel> create(modelClass: KClass<T>, extras: ViewModelExtras): T =
        create(modelClass.java, extras)

    companion object {
        var INSTANCE: DefaultViewModelFactory? = null
    }
}
