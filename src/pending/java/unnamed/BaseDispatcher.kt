/*
 * Base for coroutine dispatchers registered under the continuation-interceptor key; get and
 * minusKey answer both that key and polymorphic subkeys, while subclasses supply dispatch and can
 * narrow concurrency through limitedParallelism.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public abstract class BaseDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

	public companion object {
		public val DEFAULT_KEY: ContextKey<ContinuationInterceptor, BaseDispatcher> = ContextKey(
			ContinuationInterceptor.Key,
			KeyCastFunction(27)
		)
	}

	/**
	 * @suppress
	 */
	@Suppress("UNCHECKED_CAST")
	final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
		// Stays null unless the key matches, so unrelated keys find nothing in this element.
		var element: E? = null
		if (key is kotlin.coroutines.b<*, *>) {
			val ownKey = this.key
			// A polymorphic key matches this key or the topmost key it was derived from
			if (ownKey === key || key.b === ownKey) {
				// The key's cast function decides the match, and a result that is not an Element
				// leaves element null.
				val casted = key.a.invoke(this)
				if (casted is CoroutineContext.Element) {
					element = casted as E
				}
			}
		} else if (ContinuationInterceptor.Key === key) {
			element = this as E
		}
		return element
	}

	/**
	 * @suppress
	 */
	final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
		if (key is kotlin.coroutines.b<*, *>) {
			val ownKey = this.key
			if (ownKey === key || key.b === ownKey) {
				// Removal happens only when the key's cast function accepts this dispatcher;
				// otherwise the context stays unchanged.
				if (key.a.invoke(this) != null) {
					return EmptyCoroutineContext
				}
			}
		} else if (ContinuationInterceptor.Key === key) {
			return EmptyCoroutineContext
		}
		return this
	}

	public abstract fun dispatch(context: CoroutineContext, block: Runnable)

	internal open fun dispatchRunnable(context: CoroutineContext, run: Runnable) = dispatch(context, run)

	/**
	 * Every dispatcher except UnconfinedDispatcher asks for dispatch.
	 */
	public open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is UnconfinedDispatcher

	public open fun limitedParallelism(parallelism: Int, name: String?): BaseDispatcher {
		// The parallelism value is checked before a LimitedDispatcher wrapping this one is built.
		DelegatableNodeKt.checkParallelism(parallelism)
		return LimitedDispatcher(this, parallelism, name)
	}

	public override fun toString(): String = "${javaClass.simpleName}@${DelayKt.hexAddress(this)}"
}
