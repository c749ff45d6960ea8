/*
 * Packs two behaviours into one function object, chosen by the constructor used. The collection
 * form inserts the stored elements into the argument list at index and returns addAll's result.
 * The presenter form reports the argument throwable as a failure on the presenter's view and
 * returns Unit.
 */
package unnamed

import kotlin.jvm.internal.Lambda

final internal class DispatchLambda2 private constructor(val dispatcher: Int, val index: Int, val value: Any) : Lambda<Any?>(1), Function1<Any?, Any?> {
	constructor(index: Int, elements: Collection<*>) : this(0, index, elements)

	constructor(value: OrderMapPresenter, index: Int) : this(1, index, value)

	override fun invoke(`object`: Any?): Any? {
		if (this.dispatcher == 0) {
			@Suppress("UNCHECKED_CAST")
			return (`object` as MutableList<Any?>).addAll(this.index, this.value as Collection<Any?>)
		}
		val owner = this.value as OrderMapPresenter
		reportFailure(owner.view, "selected-passenger-count", `object` as Throwable, RatingActionLambda(this.index, 1, owner))
		return Unit
	}
}
