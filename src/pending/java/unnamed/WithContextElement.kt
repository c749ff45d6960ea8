/*
 * Provides a single frame-clock context element that answers only its own key, removes itself for
 * that key, folds as one element, and runs operations through the dispatcher held by
 * DispatcherHolder.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object WithContextElement : FrameClock {
	override val key: CoroutineContext.Key<*>
		get() = ContextKeys.FRAME_CLOCK

	override fun <E: CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
		return if (this.key == key) {
			@Suppress("UNCHECKED_CAST")
			this as? E
		} else {
			null
		}
	}

	override fun plus(context: CoroutineContext): CoroutineContext = DelayKt.plusElement(this, context)

	override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = if (this.key == key) {
		EmptyCoroutineContext
	} else {
		this
	}

	override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
		return operation(initial, this)
	}

	/**
	 * The operation is wrapped in a MainThreadTask and run through Clock.runInContext.
	 */
	override suspend fun runWith(op: suspend () -> Unit?) : Unit = Clock.runInContext(DispatcherHolder.dispatcher, MainThreadTask(op, null))
}
