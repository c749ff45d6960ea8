/*
 * Toggle is a callback that shows or hides one map control, chosen by id, using the flag fixed at
 * construction. Ids 0 to 2 switch a card button through setCardVisible. Ids 3 and 4 switch a view
 * through setVisible. Any other id switches cardSearch.
 */
package unnamed

class Toggle(val binding: MapFragment, val toggle: Boolean, val id: Int) : () -> Unit {
    fun setVisibility() {
        when (id) {
            0 -> with(binding.binding) {
                val view = btnAnchor
                view.setCardVisible(toggle)
            }
            1 -> with(binding.binding) {
                val view = btnReset
                view.setCardVisible(toggle)
            }
            2 -> with(binding.binding) {
                val view = btnMenu
                view.setCardVisible(toggle)
            }
            3 -> with(binding.binding) {
                val view = modeDisabled
                view.setVisible(toggle)
            }
            4 -> with(binding.binding) {
                val view = cardOrder
                view.setVisible(toggle)
            }
            else -> with(binding.binding) {
                val view = cardSearch
                view.setVisible(toggle)
            }
        }
    }

    /**
     * Each invocation reapplies the same stored flag, so the instance never flips state by itself.
     */
    override fun invoke() {
        setVisibility()
    }
}
