/*
 * Wraps SimplePool so acquire and release run under one shared lock, one thread at a time.
 */
package unnamed

class SynchronizedPool<T : Any>(size: Int) : SimplePool<T>(size, 1) {

  @JvmField
  val _lock = Any()

  override fun release(element: T): Boolean = synchronized(_lock) { super.release(element) }

  override fun acquire(): T? = synchronized(_lock) { super.acquire() }

}
