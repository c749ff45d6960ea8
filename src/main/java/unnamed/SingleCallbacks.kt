package unnamed

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Does the work on the I/O scheduler and delivers the result on the main thread. */
fun <T> Single<T>.withSchedulers(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Subscribes with the callbacks of a screen: onStart when subscribed, onFinish when the work ends in any
 * way, then onSuccess with the value or onError with the failure.
 */
fun <T> Single<T>.subscribeStream(
    onStart: () -> Unit = {},
    onFinish: () -> Unit = {},
    onSuccess: (T) -> Unit = {},
    onError: (Throwable) -> Unit = {}
): Disposable = doOnSubscribe { onStart() }
    .doFinally { onFinish() }
    .subscribe({ onSuccess(it) }, { onError(it) })
