package unnamed

import android.content.res.Resources
import android.graphics.drawable.Drawable

/**
 * Constant state whose state sets, [table] and [indexById] are shared with the state it is copied from.
 */
class StateDrawableState(
  orig: StateDrawableState?,
  owner: StateDrawable?,
  res: Resources?
) : DrawableListState(orig, owner, res) {
  @JvmField
  var table: SharedTable

  @JvmField
  var indexById: IntKeyedArray<Int>

  /**
   * When orig is given, the arrays and tables are the same objects, not copies. A change made
   * through one state is seen by the other.
   */
  init {
    if (orig != null) {
      stateSets = orig.stateSets
    } else {
      stateSets = arrayOfNulls<IntArray>(children.size)
    }
    if (orig != null) {
      table = orig.table
      indexById = orig.indexById
    } else {
      table = SharedTable()
      indexById = IntKeyedArray()
    }
  }

  /**
   * Returns the index stored for [id], or 0 when [id] is negative or has no live entry.
   */
  fun indexForId(id: Int): Int {
    // Returns 0 when id is negative, when it is absent, or when its slot holds DELETED.
    var index = 0
    if (id >= 0) {
      val ids = indexById
      var found: Any? = 0
      // A negative result means id is not among the first ids.size keys.
      val position = binarySearch(ids.size, id, ids.keys)
      if (position >= 0) {
        val stored = ids.values[position]
        if (stored !== DELETED) {
          found = stored
        }
      }
      index = found as Int
    }
    return index
  }

  override fun newDrawable(): Drawable {
    return StateDrawable(this, null)
  }

  override fun newDrawable(res: Resources?): Drawable {
    return StateDrawable(this, res)
  }
}
