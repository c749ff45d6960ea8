package unnamed

// The parts of MainRouter that do not compile yet: navigateToMap and
// navigateToPaymentMethods (MapFragment, PaymentMethodsFragment, Ride and
// ResultFragment wait), the analytics line of navigateToLogin (FirebaseHelper waits) and openMenu
// (it reads MainActivity members that differ from the activity in the build: settings, menuItemsHolder,
// promoHelperLazy as a list, binding.drawerLayout, menuDrawer.menuItemUpgrade; AppUtils.setVisible is
// missing; its callers MapFragment and OrderButtonAction wait). They go back into MainRouter.kt then.

        FirebaseHelper.logEvent2("navigate_login", null)

    /**
     * Replaces the current fragment with the map; order may be null.
     */
    fun navigateToMap(order: Ride?) {
        logger.info("navigateToMap order:$order")
        MainActivity.Companion.instance.let {
            it.lockDrawer()
            val fragment = MapFragment().apply {
                arguments = argsOf("order" to order)
            }
            FragmentUtils.replaceFragment(it.supportFragmentManager, fragment)
        }
    }

    /**
     * Returns the Maybe from showForResult for the chosen payment method.
     */
    fun navigateToPaymentMethods(
            paymentMethod: PaymentMethod3?,
            onlyCards: Boolean,
            autoselect: Boolean
    ): Maybe<*> {
        logger.info("navigateToPaymentMethods $paymentMethod,onlyCards:$onlyCards")
        return MainActivity.Companion.instance.let {
            // Locks the drawer while the payment screen is shown.
            it.lockDrawer()
            val fragment = PaymentMethodsFragment().apply {
                arguments = argsOf("paymentMethod" to paymentMethod, "onlyCards" to onlyCards, "autoselect" to autoselect)
            }
            ResultFragment.Companion.showForResult(it, fragment)
        }
    }

    /**
     * Refreshes menu entry visibility from the current settings before opening the drawer.
     */
    fun openMenu() {
        logger.info("openMenu")
        MainActivity.Companion.instance.let { activity ->
            activity.logger.debug("openMenu")
            val s = activity.settings.value.current()
            activity.menuItemsHolder.value.let { items ->
                items.visible = s.apiHost()?.isNotBlank() ?: false
            }
            activity.upgradeHelperLazy.value.visible = s.upgradeRecommended()
            // Shown only when dispatchingPhone is present and not blank.
            activity.profileHelperLazy.value.visible = s.dispatchingPhone()?.isNotBlank() == true

            // Visibility flags are set above, so this filter sees the current values.
            activity.menuAdapter.items = activity.promoHelperLazy.value.filter { it.visible }
            // The adapter's list was replaced, so the whole list is redrawn.
            activity.menuAdapter.notifyDataSetChanged()
            AppUtils.setVisible(activity.binding.menuDrawer.menuItemUpgrade, s.bounds())
            AppUtils.setVisible(activity.binding.menuDrawer.imgMenuIcon, s.bounds())
            // Opens last, after every entry is updated.
            activity.binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }
