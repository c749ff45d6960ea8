/*
 * Passes a value to onValueChange only when it differs, by equals, from the last one passed;
 * onValueChange must be assigned before update.
 */
package unnamed

import kotlin.jvm.functions.Function1

internal class OnValueChangeNode : androidx.compose.ui.a(), ValueChangeListener {
    lateinit var onValueChange: Function1<ValueChange, Unit>

    var currentValue: ValueChange? = null

    override fun update(newValue: ValueChangeImpl) {
        if (currentValue != newValue) {
            currentValue = newValue
            onValueChange.invoke(newValue)
        }
    }
}
