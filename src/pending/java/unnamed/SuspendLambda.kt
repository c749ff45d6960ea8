package unnamed

abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation2?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    /**
     * With no completion this is the lambda itself, so it renders as a lambda.
     */
    override fun toString(): String =
        if (completion == null)
            LambdaReflection.renderLambdaToString(this) // for lambda-impl rendering
        else
            super.toString() // for continuation impl
}
