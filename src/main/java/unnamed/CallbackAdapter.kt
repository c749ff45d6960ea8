/*
 * Wraps one callback so it can act as an RxJava predicate and as a Play services task success and
 * failure listener, passing each value or exception straight to it.
 */
package unnamed

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Predicate

class CallbackAdapter(
    val mode: Int,
    val callback: (Any?) -> Any?
): Predicate<Any>, OnSuccessListener<Any?>, OnFailureListener {

    /**
     * Throws ClassCastException unless the callback returns a Boolean.
     */
    override fun test(it: Any): Boolean = callback(it) as Boolean

    override fun onSuccess(it: Any?) {
        callback(it)
    }

    override fun onFailure(err: Exception) {
        callback(err)
    }
}
