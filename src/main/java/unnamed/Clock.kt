package unnamed

import io.reactivex.Maybe
import io.reactivex.disposables.Disposable

/** Wall-clock time in milliseconds, under the names the callers use. */
object Clock {
    @JvmStatic
    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    @JvmStatic
    fun nowMillis(): Long = System.currentTimeMillis()

    /** Subscribes to a Maybe with the callbacks given (null: none); an unhandled failure is logged. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun subscribeBy(maybe: Maybe<*>, onStart: Function0<*>?, onFinish: Function0<*>?, onSuccess: Function1<*, *>?,
                    onError: Function1<*, *>?, onComplete: Function0<*>?, mask: Int): Disposable =
        (maybe as Maybe<Any>).doOnSubscribe { onStart?.invoke() }.doFinally { onFinish?.invoke() }.subscribe(
            { (onSuccess as ((Any) -> Any?)?)?.invoke(it) },
            { (onError as ((Throwable) -> Any?)?)?.invoke(it) ?: TaggedLogger("Clock").error("subscribeBy", it) },
            { onComplete?.invoke() })
}

fun nowMillis(): Long = System.currentTimeMillis()
