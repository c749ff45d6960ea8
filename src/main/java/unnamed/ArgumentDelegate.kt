package unnamed

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A fragment argument read by the property's name (kind tells the app's argument properties apart). */
class ArgumentDelegate<T>(val kind: Int) : ReadOnlyProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.requireArguments().get(property.name) as T
}
