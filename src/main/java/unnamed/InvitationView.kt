package unnamed

import android.content.Context

/** The invitation screen as its presenter sees it. */
interface InvitationView {
    val owner: Context?
    val logger: TaggedLogger

    /** Applies a view update (ViewUpdate) to the screen. */
    fun render(update: () -> Unit) = update()
}
