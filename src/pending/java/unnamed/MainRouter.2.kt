package unnamed

// The parts of MainRouter that do not compile yet: openChat and navigateToMap (ChatFragment,
// MapFragment and Ride wait), the analytics line of navigateToLogin (FirebaseHelper waits) and openMenu
// (it reads MainActivity members that differ from the activity in the build: settings, menuItemsHolder,
// promoHelperLazy as a list, binding.drawerLayout, menuDrawer.menuItemUpgrade; AppUtils.setVisible is
// missing; its callers MapFragment and OrderButtonAction wait). They go back into MainRouter.kt then.

    fun openChat(order: Ride) {
        logger.info("navigateToChat")
        val fragment = ChatFragment().apply {
            arguments = argsOf("order" to order)
        }
        MainActivity.Companion.instance.let { FragmentUtils.addFragment(it.supportFragmentManager, fragment) }
    }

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
