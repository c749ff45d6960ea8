/*
 * One callback class serves three MapFragment events, chosen by caseIndex. Case 0 logs an upgrade
 * error, case 1 passes the picked stop type to the view model, and case 2 cancels the order only
 * if the user confirmed.
 */
package unnamed

class OrderFragmentCallback(private val fragment: MapFragment, private val caseIndex: Int) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        // The argument is cast to the type its case expects, and any other caseIndex does nothing.
        when (this.caseIndex) {
            0 -> {
                this.fragment.logger.error("upgrade", it as Throwable)
            }
            1 -> {
                val addressType = it as StopType
                this.fragment.logger.info("onAddressClick $addressType")
                this.fragment.viewModel.chooseAddress(addressType)
            }
            2 -> {
                val viewModel = this.fragment.viewModel
                val confirmed = it as Boolean
                viewModel.logger.info("cancelOrderConfirmed $confirmed")
                if (confirmed) {
                    viewModel.cancelOrder()
                }
            }
        }
    }
}
