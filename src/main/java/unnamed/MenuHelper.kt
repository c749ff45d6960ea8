/*
 * Base class with two ways to build it. The log-tag constructor stores the tag in context, puts a
 * TaggedLogger in menuCache and creates a disposables container. The Context constructor leaves
 * menuCache and disposables null.
 */
package unnamed

import android.content.Context
import io.reactivex.disposables.CompositeDisposable

public abstract class MenuHelper {
  @JvmField
  public val context: Any?

  @JvmField
  public var menuCache: Any? = null

  @JvmField
  public var disposables: CompositeDisposable? = null

  public constructor(logTag: String) : super() {
    this.context = logTag
    this.menuCache = TaggedLogger(logTag)
    this.disposables = CompositeDisposable()
  }

  public constructor(context: Context) : super() {
    this.context = context
  }
}
