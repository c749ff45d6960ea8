/*
 * A lock-free queue facade that keeps its current LockFreeQueueCore in a volatile field changed
 * only by compare-and-set; the first core is created with 8 and false. Each operation works on
 * whichever core is current. When that core signals it can no longer serve the call, the operation
 * fetches the successor via next(), swings the field to it and retries.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue {

  public static final AtomicReferenceFieldUpdater curUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$volatile");
  private volatile Object _cur$volatile = new LockFreeQueueCore(8, false);

  public final boolean addLast(Object element) {
      while (true) {
          AtomicReferenceFieldUpdater updater = curUpdater;
          LockFreeQueueCore cur = (LockFreeQueueCore) updater.get(this);
          int addResult = cur.addLast(element);
          // Core result codes: 0 means added, 1 means move to the next core and retry, and 2 means
          // return false; any other code retries on the same core.
          if (addResult == 0) {
              return true;
          }
          if (addResult != 1) {
              if (addResult == 2) {
                  return false;
              }
          } else {
              LockFreeQueueCore next = cur.next();
              // The spin ends once this thread installs next or sees that another thread has
              // already replaced cur, so a newer core is never overwritten.
              while (!updater.compareAndSet(this, cur, next) && updater.get(this) == cur) {
              }
          }
      }
  }

  public final void close() {
      while (true) {
          AtomicReferenceFieldUpdater updater = curUpdater;
          LockFreeQueueCore cur = (LockFreeQueueCore) updater.get(this);
          if (cur.close()) {
              return;
          }
          LockFreeQueueCore next = cur.next();
          while (!updater.compareAndSet(this, cur, next) && updater.get(this) == cur) {
          }
      }
  }

  public final int size() {
      LockFreeQueueCore cur = (LockFreeQueueCore) curUpdater.get(this);
      long state = LockFreeQueueCore.STATE_UPDATER.get(cur);
      // The state packs two 30-bit counters, in bits 0–29 and bits 30–59, and size is their
      // difference modulo 2^30. For example, a low field of 5 and a high field of 12 give 7. A
      // high field of 1 with a low field of 0x3ffffffe wraps to 3.
      return 0x3fffffff & (((int) ((state & 0xfffffffc0000000L) >> 30)) - ((int) (0x3fffffffL & state)));
  }

  public final Object removeFirstOrNull() {
      while (true) {
          AtomicReferenceFieldUpdater updater = curUpdater;
          LockFreeQueueCore cur = (LockFreeQueueCore) updater.get(this);
          Object result = cur.removeFirstOrNull();
          // REMOVE_FROZEN is the only result that moves on to the next core; null or an element is
          // returned directly.
          if (result != LockFreeQueueCore.REMOVE_FROZEN) {
              return result;
          }
          LockFreeQueueCore next = cur.next();
          while (!updater.compareAndSet(this, cur, next) && updater.get(this) == cur) {
          }
      }
  }
}
