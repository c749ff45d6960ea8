/*
 * A one-argument function whose kind picks the behaviour. Kinds 0 and 1 remap the low half of a
 * packed IntPair. Kind 2 passes a number on as a Long, and kind 5 first divides it by 1,000,000.
 * Kind 3 always throws. Kinds 6 and 7 open snapshots under SnapshotRegistry.lock. Every other kind
 * passes the view's binding tag to the function and returns Unit.
 */
package unnamed

import android.view.View
import com.taxikey.bratislava.abc.R

class MappedFunction(val kind: Int,
                     val function: (Any?) -> Any?) : LambdaBase(1), (Any?) -> Any? {

  // Reserves the next snapshot id under the registry lock
  private fun openSnapshot(event: Any?): ObservedSnapshot {
    val ids = event as IdSet
    val id = synchronized(SnapshotRegistry.lock) {
      // The post-increment returns the current id before advancing it, and the lock keeps
      // concurrent callers from getting the same id.
      SnapshotRegistry.nextId++
    }
    val function = this.function
    return ObservedSnapshot(id, ids, function)
  }

  // Keeps the high 32 bits and maps the low 32 bits through the function
  fun mapSecond(value: Long): Long {
    val kind = this.kind
    val function = this.function
    when (kind) {
      // For value (5 shl 32) or 7 the function receives 7. Masked low bits become a signed Int, so
      // 0xFFFFFFFF arrives as -1.
      0 -> return IntPairs.pack((value shr 32).toInt(),
          (function((value and 0xffffffffL).toInt()) as Number).toInt())
      else -> return IntPairs.pack((value shr 32).toInt(),
          (function((value and 0xffffffffL).toInt()) as Number).toInt())
    }
  }

  override fun invoke(event: Any?): Any? {
    val kind = this.kind
    when (kind) {
      0 -> {
        val packed = mapSecond((event as IntPair).packedValue)
        return IntPair(packed)
      }
      1 -> {
        val packed = mapSecond((event as IntPair).packedValue)
        return IntPair(packed)
      }
      2 -> {
        val longValue = (event as Number).toLong()
        val function = this.function
        // Inside this branch kind is always 2, so the value is passed on undivided.
        return when (this.kind) {
          2 -> function(longValue)
          else -> function(longValue / 1000000L)
        }
      }
      3 -> {
        SharedCode.touch(event)
        when (this.kind) {
          3 -> throw NullPointerException()
          else -> throw NullPointerException()
        }
      }
      5 -> {
        val longValue = (event as Number).toLong()
        val function = this.function
        // Inside this branch kind is 5, so integer division applies: 3,500,000 becomes 3.
        return when (this.kind) {
          2 -> function(longValue)
          else -> function(longValue / 1000000L)
        }
      }
      6 -> return openSnapshot(event)
      7 -> {
        val snapshot = function(event as IdSet) as SnapshotBase
        // The same lock as openSnapshot, so id allocation and updates to openIds never interleave;
        // plus builds a new set that replaces the old one.
        synchronized(SnapshotRegistry.lock) {
          SnapshotRegistry.openIds = SnapshotRegistry.openIds.plus(snapshot.snapshotId())
        }
        return snapshot
      }
      9 -> {
        val view = event as View
        val function = this.function
        when (kind) {
          // The tag stored under binding_reference must be a Binding; a missing or different tag
          // makes the cast throw.
          9 -> function(view.getTag(R.id.binding_reference) as Binding)
          else -> function(view.getTag(R.id.binding_reference) as Binding)
        }
        return Unit
      }
      else -> {
        val view = event as View
        val function = this.function
        when (kind) {
          9 -> function(view.getTag(R.id.binding_reference) as Binding)
          else -> function(view.getTag(R.id.binding_reference) as Binding)
        }
        return Unit
      }
    }
  }
}
