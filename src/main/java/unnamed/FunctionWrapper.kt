/*
 * Wraps a one-argument function and exposes it as the function delegate, so two wrappers are equal
 * and hash alike exactly when their functions are equal.
 */
package unnamed

import kotlin.jvm.internal.FunctionAdapter as FunctionDelegateHolder

class FunctionWrapper(val function: Function1<*, *>) : FunctionDelegateHolder {

    override fun equals(other: Any?): Boolean {
        var result = false
        // Only another FunctionWrapper can match, so comparing with a bare function returns false.
        if (other is FunctionWrapper && other is FunctionDelegateHolder) {
            result = function == other.functionDelegate
        }
        return result
    }

    override fun getFunctionDelegate(): Function<*> =
        function

    override fun hashCode(): Int = function.hashCode()
}
