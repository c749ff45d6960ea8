package unnamed

// The part of MainRouter that does not compile yet: the entry-visibility lines of openMenu (below).
// It goes back into MainRouter.kt then.

// The lines of openMenu, after the settings are read, that set each drawer entry's visibility: they read the
// activity's menu in other shapes than MainActivity holds it (menuItemsHolder, and promoHelperLazy as the list of
// all entries), and wait for the map screen whose menu button opens the drawer.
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
