/*
 * The base for suspend lambdas that are both a continuation and a function of fixed arity. The
 * suppressions allow it to extend the library's internal ContinuationImpl and FunctionBase types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection as LambdaReflection

abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null)
            LambdaReflection.renderLambdaToString(this) // for lambda-impl rendering
        else
            super.toString() // for continuation impl
}
