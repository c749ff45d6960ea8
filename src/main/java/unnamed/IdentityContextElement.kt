/*
 * Supplies a MotionDurationScale coroutine context element whose scale factor is 1, so animations
 * run at normal speed. It answers lookups only for the MotionDurationScale key.
 */
package unnamed

import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext

object IdentityContextElement: MotionDurationScale {
    @Suppress("UNCHECKED_CAST")
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key == this.key) return this as E
        return null
    }

    override val key: CoroutineContext.Key<*>
        get() = MotionDurationScale.Key

    override val scaleFactor: Float get() = 1f
}
