package unnamed

// The part of OrderMapPresenter that waits for the failed payment screen (FailedPaymentFragment, built on
// its own branch): the lines of onOrderChanged's FINISHED branch that show it for an order whose payment
// failed. They go back in place of the line that logs there once FailedPaymentFragment is in the build.

                        val fragment = FailedPaymentFragment()
                        fragment.arguments = CompatHelpers.bundleOfPairs("order" to order)
                        val fragmentManager = ActivityHelpers.currentActivity().supportFragmentManager
                        FragmentHelpers.show(fragmentManager, fragment)
