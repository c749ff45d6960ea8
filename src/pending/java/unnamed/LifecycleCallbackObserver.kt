/*
 * Observes lifecycle events with one of two behaviors, chosen by which constructor built it; both
 * constructors store their arguments in the same untyped fields. Kind 0 links an activity-result
 * callback and contract to a registry: on start it stores them in e and hands any result found
 * under the key to the callback, on stop it removes them, and on destroy it calls f with the key.
 * Kind 1 waits for one event, then removes itself, runs the function and resumes the continuation
 * with the outcome. If ON_DESTROY comes first, it fails the continuation instead.
 */
package unnamed

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleOwner

class LifecycleCallbackObserver private constructor(
  private val kind: Int,
  private val key: Any?,
  private val callback: Any?,
  private val contract: Any?,
  private val target: Any?
): LifecycleEventObserver {

  /**
   * Kind 0 keeps the registry in target, the contract in contract, and the callback in callback.
   */
  constructor(
    registry: ActivityResultRegistry,
    key: String,
    callback: ActivityResultCallback<Any?>,
    contract: ActivityResultContract<Any?, Any?>
  ) : this(0, key, callback, contract, registry)

  /**
   * Kind 1 puts the state in key, the listener in callback, the continuation in contract, and the
   * function in target.
   */
  constructor(state: LifecycleState, listener: ListenerHolder, continuation: CancellableContinuationImpl<Any?>, function: () -> Any?) : this(1, state, listener, continuation, function)

  override fun onStateChanged(owner: LifecycleOwner, event: LifecycleEvent) {
    when (kind) {
      0 -> {
        if (LifecycleEvent.ON_START == event) {
          val registry = target as ActivityResultRegistry
          registry.e[key as String] = CallbackAndContract(contract as ActivityResultContract<Any?, Any?>, callback as ActivityResultCallback<Any?>)
          // Each entry is removed before it is handed to the callback, so a later ON_START does
          // not deliver it again.
          if (registry.f.containsKey(key)) {
            val pendingResult = registry.f[key]
            registry.f.remove(key)
            callback.onActivityResult(pendingResult)
          }
          // Entries in g are raw ActivityResults and are turned into the output through the
          // contract's parseResult.
          val pendingResult = registry.g.getParcelable<ActivityResult>(key)
          if (pendingResult != null) {
            registry.g.remove(key)
            callback.onActivityResult(
              contract.parseResult(pendingResult.resultCode, pendingResult.data)
            )
          }
        } else if (LifecycleEvent.ON_STOP == event) {
          (target as ActivityResultRegistry).e.remove(key as String)
        } else if (LifecycleEvent.ON_DESTROY == event) {
          (target as ActivityResultRegistry).f(key as String)
        }
      }
      else -> {
        val state = key as LifecycleState
        // Fires only on the exact event that upTo(state) returns.
        if (event == LifecycleEvent.upTo(state)) {
          val listener = callback as ListenerHolder
          // The observer removes itself before resuming, so no later event can resume the same
          // continuation a second time.
          listener.removeListener(this)
          val cont = contract as CancellableContinuation<Any?>
          val function = target as () -> Any?
          val result = runCatching { function() }
          cont.resumeWith(result)
        } else if (event == LifecycleEvent.ON_DESTROY) {
          val listener = callback as ListenerHolder
          listener.removeListener(this)
          val cont = contract as CancellableContinuation<Any?>
          // Destruction before the awaited event fails the waiting continuation with
          // LifecycleDestroyedException.
          cont.resumeWith(Result.failure(LifecycleDestroyedException()))
        }
      }
    }
  }
}
