/*
 * A single callback type whose id selects the text-field event it handles against the shared
 * CoreTextFieldState: layout coordinates, focus, text-layout collection, keyboard actions, or a
 * new value for any other id. Input must have the type the id's branch casts to, otherwise invoke
 * throws ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class TextFieldCallback(
    val state: CoreTextFieldState,
    val id: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        val state = this.state
        when (id) {
            0 -> {
                val coordinates = input as Coordinates
                // Nothing is stored while there is no layout result yet.
                state.layoutResult()?.decorationCoordinates = coordinates
                return Unit
            }
            1 -> {
                val focused = input as Boolean
                state.focusedState.value = focused
                return Unit
            }
            2 -> {
                // Returns whether the layout was appended, which is false when no layout result
                // exists.
                val rectList = input as MutableList<Any?>
                var added = false
                if (state.layoutResult() != null) {
                    val layoutResult = state.layoutResult()!!
                    rectList.add(layoutResult.textLayout)
                    added = true
                }
                return added
            }
            3 -> {
                val imeAction = (input as ImeAction).value
                val runner = state.keyboardActionRunner
                // Picks the user handler that matches the action. The two values with no handler
                // give null, and any other value throws.
                val action = if (ImeAction.matches(imeAction, 7)) {
                    runner.actions().onDone
                } else if (ImeAction.matches(imeAction, 2)) {
                    runner.actions().onGo
                } else if (ImeAction.matches(imeAction, 6)) {
                    runner.actions().onNext
                } else if (ImeAction.matches(imeAction, 5)) {
                    runner.actions().onPrevious
                } else if (ImeAction.matches(imeAction, 3)) {
                    runner.actions().onSearch
                } else if (ImeAction.matches(imeAction, 4)) {
                    runner.actions().onSend
                } else {
                    if (!ImeAction.matches(imeAction, 1) && !ImeAction.matches(imeAction, 0)) {
                        throw IllegalStateException("invalid ImeAction")
                    }
                    null
                }
                // A user handler replaces the default. Without one, the actions tied to onNext and
                // onPrevious move focus in opposite directions, the onDone action hides the
                // keyboard when a controller exists, and all other actions do nothing.
                if (action != null) {
                    action.invoke(runner)
                } else if (ImeAction.matches(imeAction, 6)) {
                    (runner.focusManager as FocusController).moveFocus(1)
                } else if (ImeAction.matches(imeAction, 5)) {
                    (runner.focusManager as FocusController).moveFocus(2)
                } else if (ImeAction.matches(imeAction, 7)) {
                    val keyboardController = runner.keyboardController
                    if (keyboardController != null) {
                        (keyboardController as KeyboardControllerImpl).inputService.hide()
                    }
                }
                return Unit
            }
            else -> {
                val newTextFieldValueState = input as TextFieldValue
                val newText = newTextFieldValueState.annotatedText.text
                // Only a change of text, not a selection-only change, resets the handle mode.
                if (newText != state.untransformedText?.text) {
                    state.handleState.value = InputMode.None
                }
                state.onValueChange.invoke(newTextFieldValueState)
                // Invalidates the stored scope so the field recomposes; nothing happens when the
                // scope has no owner.
                val recomposeScope = state.recomposeScope as RecomposeScopeEntry
                recomposeScope.owner?.invalidate(recomposeScope, null)
                return Unit
            }
        }
    }
}
