package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class DelayedAction2(
    @JvmField val delayMillis: Long?,
    @JvmField val action: () -> Unit,
    @JvmField val subscriptionHolder: DeferredValue,
    @JvmField val mode: Int
) : LambdaBase(1),
  (Disposable) -> Unit {

  override fun invoke(disposable: Disposable) = onSubscribe(disposable)

  // Runs the action right away, or after the given delay when one is set.
  fun onSubscribe(disposable: Disposable) {
    if (delayMillis == null) {
      action()
    } else {
      val observable = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
      // The timer subscription is kept in the holder so it can be disposed before the delayed
      // action runs.
      subscriptionHolder.value = observable.subscribeSafely(onComplete = action)
    }
  }
}
