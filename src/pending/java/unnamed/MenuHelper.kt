package unnamed

import android.content.Context
import android.view.MenuItem
import io.reactivex.disposables.CompositeDisposable

public abstract class MenuHelper {
  @JvmField
  public val context: Any?

  @JvmField
  public var menuCache: Any? = null

  @JvmField
  public var disposables: CompositeDisposable? = null

  /**
   * This form stores the tag string in context and a TaggedLogger in menuCache.
   */
  public constructor(logTag: String) : super() {
    this.context = logTag
    this.menuCache = TaggedLogger(logTag)
    this.disposables = CompositeDisposable()
  }

  public constructor(context: Context) : super() {
    this.context = context
  }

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
}
