package unnamed

// The menu-wrapper role of MenuHelper (AppCompat's BaseMenuWrapper: MenuItemWrapper is missing), which
// does not compile yet. It goes back into MenuHelper.kt once it compiles, with the import
// android.view.MenuItem.

  public fun wrapMenuItem(item: MenuItem): MenuItem {
    if (item is SupportMenuItem) {
      // Cache is created on the first SupportMenuItem seen.
      if ((this.menuCache as ArrayMap<SupportMenuItem, MenuItem>?) == null) {
        this.menuCache = ArrayMap<SupportMenuItem, MenuItem>()
      }
      val cache: ArrayMap<SupportMenuItem, MenuItem> = this.menuCache as ArrayMap<SupportMenuItem, MenuItem>
      // Each SupportMenuItem is wrapped once; later calls return the same wrapper.
      var wrapped: MenuItem? = cache.get(item)
      if (wrapped == null) {
        wrapped = MenuItemWrapper(this.context as Context, item)
        cache.put(item, wrapped)
      }
      return wrapped
    }
    return item
  }
