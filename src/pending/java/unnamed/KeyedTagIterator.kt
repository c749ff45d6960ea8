/*
 * Serves two modes, chosen by constructor. Over a TagMap it walks indices whose keys are
 * non-negative and removes entries with comodification checks. Over a Class key it reads and
 * writes a typed view tag at the tag id in index. Methods of one mode cast map to that mode's
 * type, so calling them in the other mode throws ClassCastException.
 */
package unnamed

import android.os.Build
import android.view.View
import java.io.Serializable
import java.util.ConcurrentModificationException

/**
 * Built either over a [TagMap] (iterator use) or over a typed view tag keyed by [index] (view property use).
 */
abstract class KeyedTagIterator {
  var index = 0
  val map: Serializable
  var modCount: Int
  /**
   * In iterator mode -1 means there is no element to remove; in view mode it is the SDK level from
   * which the framework accessors are used.
   */
  var lastReturned: Int

  constructor(map: TagMap) {
    this.map = map
    lastReturned = -1
    modCount = map.modCount
    // Start on the first index whose key is non-negative.
    advance()
  }

  constructor(
    index: Int,
    key: Class<*>,
    modCount: Int,
    lastReturned: Int,
  ) {
    this.index = index
    this.map = key
    this.modCount = modCount
    this.lastReturned = lastReturned
  }

  fun checkForComodification() {
    if ((map as TagMap).modCount != modCount) {
      throw ConcurrentModificationException()
    }
  }

  fun getValue(view: View): Any? {
    if (Build.VERSION.SDK_INT >= lastReturned) {
      return getFrameworkValue(view)
    }
    val tag = view.getTag(index)
    // A tag of another type reads as null.
    if ((map as Class<*>).isInstance(tag)) {
      return tag
    }
    return null
  }

  fun advance() {
    while (index < (map as TagMap).size && (map as TagMap).keys[index] < 0) {
      index++
    }
  }

  fun setValue(view: View, value: Any?) {
    if (Build.VERSION.SDK_INT >= lastReturned) {
      setFrameworkValue(view, value)
    } else if (isValidValue(getValue(view), value)) {
      // Make sure the view carries a compat accessibility delegate before the tag changes.
      val delegate = ViewCompat.getAccessibilityDelegateInternal(view)
      // Reuse the compat object inside an adapter, wrap any other framework delegate, and fall
      // back to a new compat delegate when none exists.
      val compatDelegate = if (delegate == null) {
        null
      } else if (delegate is AccessibilityDelegateAdapter) {
        delegate.mCompat
      } else {
        AccessibilityDelegateCompat(delegate)
      }
      ViewCompat.setAccessibilityDelegate(view, compatDelegate ?: AccessibilityDelegateCompat())
      view.setTag(index, value)
      ViewCompat.notifyViewAccessibilityStateChangedIfNeeded(modCount, view)
    }
  }

  operator fun hasNext(): Boolean {
    return index < (map as TagMap).size
  }

  fun remove() {
    checkForComodification()
    check(lastReturned != -1) { "Call next() before removing element from the iterator." }
    (map as TagMap).flush()
    (map as TagMap).removeAt(lastReturned)
    lastReturned = -1
    // Resync after this iterator's own removal so the next checkForComodification passes.
    modCount = (map as TagMap).modCount
  }

  abstract fun getFrameworkValue(view: View): Any?

  abstract fun setFrameworkValue(view: View, value: Any?)

  abstract fun isValidValue(oldValue: Any?, newValue: Any?): Boolean
}
