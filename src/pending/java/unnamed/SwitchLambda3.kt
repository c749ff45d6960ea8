/*
 * Packs several single-argument functions into one class chosen by id. Every id except 2 only
 * casts the argument, some also reading a member, and returns Unit, so a wrong argument type
 * surfaces as ClassCastException. Id 2 rebuilds a TextFieldValue from a saved two-entry list.
 */
package unnamed

class SwitchLambda3 : LambdaBase<Any?, Any?>, Function1<Any?, Any?> {
    val id: Int

    constructor(id: Int) : super(1) {
        this.id = id
    }

    override
    operator fun invoke(value: Any?): Any? {
        when (id) {
            0 -> {
                (value as FloatMatrix).values
                return Unit
            }

            1 -> {
                (value as FloatMatrix).values
                return Unit
            }

            2 -> {
                // Rebuilds the value from the saved [text, selection] pair.
                val list = value as List<Any>
                val first = list[0]
                val annotatedSaver = AnnotatedStringSaver
                // An entry counts as absent when null, or when it is false and the saver is not a
                // NonNullValueClassSaver; otherwise the saver's restore function decodes it.
                val annotatedString = if (first == false && (annotatedSaver as Any) !is NonNullValueClassSaver<*, *> || first == null) {
                    null
                } else {
                    annotatedSaver.restoreFunction.invoke(first) as AnnotatedString
                }
                val second = list[1]
                val rangeSaver = TextRangeSaver
                val range = if (second == false && (rangeSaver as Any) !is NonNullValueClassSaver<*, *> || second == null) {
                    null
                } else {
                    rangeSaver.restoreFunction.invoke(second) as TextRange
                }
                // Both entries must restore to non-null values, or the !! here throws
                // NullPointerException.
                return TextFieldValue(annotatedString!!, range!!, null)
            }

            3 -> {
                value as List<*>
                return Unit
            }

            4 -> {
                (value as IntValue).value
                return Unit
            }

            5 -> {
                value as List<*>
                return Unit
            }

            else -> {
                (value as IntValue).value
                return Unit
            }
        }
    }

    companion object {
        /**
         * Shared instances cover ids 0, 1, 3, 4, 5 and 6; id 6 falls into the else branch, and id
         * 2 has no shared instance.
         */
        @JvmField
        val EMPTY_MATRIX_ACTION: SwitchLambda3 = SwitchLambda3(0)

        @JvmField
        val EMPTY_MATRIX_CALLBACK: SwitchLambda3 = SwitchLambda3(1)

        @JvmField
        val EMPTY_LIST_ACTION: SwitchLambda3 = SwitchLambda3(3)

        @JvmField
        val EMPTY_INT_ACTION: SwitchLambda3 = SwitchLambda3(4)

        @JvmField
        val EMPTY_LIST_CALLBACK: SwitchLambda3 = SwitchLambda3(5)

        @JvmField
        val EMPTY_INT_CALLBACK: SwitchLambda3 = SwitchLambda3(6)
    }
}
