/*
 * Applies one fragment operation to a FragmentTransaction it is given, chosen by kind. Kind 0 adds
 * the fragment to the container. Kind 1 adds it and puts the transaction on the back stack. Any
 * other kind replaces the container's content and puts the transaction on the back stack. The
 * fragment's tagName is used both as its tag and as the back-stack entry name.
 */
package unnamed

class FragmentTransactionAction(
    private val containerId: Int,
    private val fragment: BaseFragment,
    private val kind: Int
): Function1<FragmentTransaction, Unit> {

    fun runInTransaction(transaction: FragmentTransaction) {
        when (kind) {
            0 -> {
                transaction.doAddOp(containerId, fragment, fragment.tagName, 1)
            }
            1 -> {
                transaction.doAddOp(containerId, fragment, fragment.tagName, 1)
                // The add op is recorded before this check, so a transaction that forbids the back
                // stack throws after already holding the add.
                if (!transaction.mAllowAddToBackStack) {
                    throw IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.")
                }
                transaction.mAddToBackStack = true
                // Naming the back-stack entry with tagName lets it be found by the same name as
                // the fragment tag.
                transaction.mName = fragment.tagName
            }
            else -> {
                transaction.replace(containerId, fragment, fragment.tagName)
                if (!transaction.mAllowAddToBackStack) {
                    throw IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.")
                }
                transaction.mAddToBackStack = true
                transaction.mName = fragment.tagName
            }
        }
    }

    override fun invoke(transaction: FragmentTransaction) {
        runInTransaction(transaction)
    }
}
