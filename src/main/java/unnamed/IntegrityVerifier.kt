package unnamed

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.integrity.StandardIntegrityManager

/**
 * Play Integrity for the login: the provider of tokens bound to a request hash, once one has been
 * prepared with Google Play. Without Google Play none is prepared, and the login goes on without a
 * token (the mutation's token is optional).
 */
object IntegrityVerifier {
    @JvmField
    val logger = TaggedLogger("IntegrityVerifier")

    @JvmField
    var tokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider? = null
}

/** Hands an integrity token's text to the callback that submits the phone number. */
class IntegrityTokenCallback(private val onToken: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(token: Any?) {
        onToken((token as StandardIntegrityManager.StandardIntegrityToken).token())
    }
}

/** A task listener: kind 2 passes a task's result to the callback, kind 3 its failure. */
class TaskListener(private val kind: Int, private val callback: (Any?) -> Unit) : OnSuccessListener<Any?>, OnFailureListener {
    override fun onSuccess(result: Any?) {
        if (kind == 2) callback(result)
    }

    override fun onFailure(e: Exception) {
        if (kind == 3) callback(e)
    }
}
