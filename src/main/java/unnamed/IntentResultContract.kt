package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

/**
 * An abstract contract that turns an input into an [Intent] and parses the result back into
 * an output.
 */
abstract class IntentResultContract {
    /**
     * Return a new [Intent] that represents the input.
     *
     * @param context Context that may be used to start the activity.
     * @param data The input data.
     *
     * @return an [Intent] built from the input.
     */
    abstract fun createIntent(context: Context, data: Any?): Intent

    /**
     * Convert the result code and result [Intent] to the output.
     *
     * @param intent the result data.
     * @return the parsed output
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    /**
     * Returns an output that is available without launching, or `null` if there is none.
     * The default implementation always returns `null`.
     *
     * @param context Context that may be used to create any necessary synchronous value.
     * @param broadcaster The input data.
     */
    open fun getSynchronousResult(
        context: Context,
        broadcaster: Any?
    ): SynchronousResult<*>? {
        // Overrides that return non-null give the output directly; this default never does, so
        // input is always turned into an intent.
        return null
    }
}
