/*
 * A callable that shows the chat screen's progress spinner when mode is 0 and hides it for any
 * other mode. It reaches the spinner through the owner's fragment, cast to ChatFragment.
 */
package unnamed

class ProgressSpinnerLambda(val owner: MessagesOwner, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> when (mode) {
                // These casts throw ClassCastException if the fragment or the spinner binding has
                // a different type.
                0 -> ((owner.fragment as ChatFragment).binding.layoutProgressSpinner as ProgressSpinnerBinding).setVisible(true)
                else -> ((owner.fragment as ChatFragment).binding.layoutProgressSpinner as ProgressSpinnerBinding).setVisible(false)
            }
            else -> when (mode) {
                0 -> ((owner.fragment as ChatFragment).binding.layoutProgressSpinner as ProgressSpinnerBinding).setVisible(true)
                else -> ((owner.fragment as ChatFragment).binding.layoutProgressSpinner as ProgressSpinnerBinding).setVisible(false)
            }
        }
    }
}
