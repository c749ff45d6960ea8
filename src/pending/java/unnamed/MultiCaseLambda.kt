/*
 * Selects one of three behaviours by caseId. Case 0 searches a LazyListProvider for the key p1,
 * case 1 returns a fresh copy of a MillisValue, and any other id calls provider for its side
 * effect and returns Unit.
 */
package unnamed

import io.reactivex.disposables.Disposable

class MultiCaseLambda(
    @JvmField val provider: () -> Any?,
    @JvmField val caseId: Int
) : ec2(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(caseId) {
            // index of the first item whose key equals p1, or -1
            0 -> (provider() as LazyListProvider)
                .let { provider ->
                    var i = 0
                    val size = provider.itemCount
                    while (i < size) {
                        if (provider.getKey(i) == p1) {
                            break
                        }
                        i++
                    }
                    // For example, with itemCount 3 and a match at index 1, the loop breaks early
                    // and returns 1. With no match, i reaches 3 and the result is -1.
                    if (i >= size) -1 else i
                }
            1 -> (provider() as MillisValue)
                .let { value -> MillisValue(value.value) }
            else -> { (p1 as Disposable)
                provider()
                Unit
            }
        }
    }
}
