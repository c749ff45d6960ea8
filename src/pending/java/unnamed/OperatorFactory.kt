package unnamed

import android.widget.Adapter
object OperatorFactory {
    val retainedFirst = CompositeHandler(6)
    val retainedSecond = CompositeHandler(4)
    val retainedThird = CompositeHandler(2)
    val retainedFourth = CompositeHandler(1)
    val retainedFifth = CompositeHandler(0)

    val firstShared = retainedFirst.wrapPlain()
    /**
     * secondShared wraps retainedThird and thirdShared wraps retainedSecond, so name order differs
     * from handler order.
     */
    val secondShared = retainedThird.wrapPlain()
    val thirdShared = retainedSecond.wrapPlain()
    val fourthShared = retainedFourth.wrapPlain()

    // Built once at load time; the results are not kept.
    init {
        retainedFifth.wrapPlain()
        // Mode 0 here; wrapFirst uses 1 and wrapShared uses 2.
        OperatorWrapper(retainedFirst, 0)
        OperatorWrapper(retainedThird, 0)
        OperatorWrapper(retainedSecond, 0)
        OperatorWrapper(retainedFourth, 0)
        OperatorWrapper(retainedFifth, 0)
    }
}

fun Adapter.wrapFirst(): OperatorWrapper = OperatorWrapper(this, 1)

fun Adapter.wrapPlain(): SharedAdapter = SharedAdapter(this)

fun Adapter.wrapBoolean(flag: Boolean): ObjectAdapter4 = ObjectAdapter4(this, flag)
fun SharedAdapter.wrapShared() = OperatorWrapper(this, 2)
