/*
 * Holds a view model class together with an initializer function, both as given.
 */
package unnamed

import kotlin.reflect.KClass

class ViewModelPropertyHolder(
    clazz: KClass<*>,
    initializer: Function1<*, *>
) {
    val viewModelClass: KClass<*> = clazz
    val initializer: Function1<*, *> = initializer
}
