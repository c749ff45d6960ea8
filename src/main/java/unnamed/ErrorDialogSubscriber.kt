/*
 * When subscribed, fills a dialog builder from text or resource ids, makes it non-cancelable,
 * attaches click listeners that share the Single's emitter, and then has the activity run a
 * DispatchRunnable2 with the builder on the UI thread.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class ErrorDialogSubscriber(
    private val message: String?,
    private val builder: DialogBuilder,
    private val messageResId: Int?,
    private val title: String?,
    private val titleResId: Int?,
    private val positiveButtonResId: Int,
    private val negativeButtonResId: Int?,
    private val activity: FragmentActivity,
    private val logger: Logger3,
    private val event: String
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // The string is tried first, and the resource id is the fallback when the string is null;
        // the title follows the same rule.
        message?.let(builder::setMessage) ?: messageResId?.let(builder::setMessage)
        title?.let(builder::setTitle) ?: titleResId?.let(builder::setTitle)
        builder.setCancelable(false)
        // Both button listeners get the same emitter and event, with 0 marking the positive button
        // and 1 the negative one.
        builder.setPositiveButton(
            positiveButtonResId,
            DialogClickListener(
                logger,
                event,
                emitter,
                0
            )
        )
        negativeButtonResId?.let { resId ->
            builder.setNegativeButton(
                resId,
                DialogClickListener(
                    logger,
                    event,
                    emitter,
                    1
                )
            )
        }
        activity.runOnUiThread(
            DispatchRunnable2(
                builder,
                emitter,
                logger,
                event,
                2
            )
        )
    }
}
