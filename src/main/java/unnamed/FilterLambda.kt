/*
 * Runs one of two actions chosen by kind. Kind 0 filters the owner adapter's items and submits
 * them; any other value builds an ExtrasPresenter for the owner.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function0

class FilterLambda(val owner: ExtrasFragment, val kind: Int) : LambdaBase(0), Function0<Any?> {
  override fun invoke(): Any? {
		when (kind) {
			0 -> {
					val sequence = (owner.adapter.items as Iterable<*>).asSequence()
					val predicate = ExtraItemFilters.PREDICATE
					// The sequence is lazy; toList applies the filter and mapper to every item in
					// one pass and yields the list that is submitted.
					val selection = sequence.filter(predicate).map(ExtraItemFilters.MAPPER).toList()
					owner.submitSelection(selection)
					return Unit
				}
			else -> return ExtrasPresenter(owner) as Any?
		}
  }
}
