package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function0

class FilterLambda(val owner: ExtrasFragment, val kind: Int) : ec2(0), Function0<Any?> {
  override fun invoke(): Any? {
		// Kind 0 filters and maps the adapter items, submits them and returns Unit; any other kind
		// returns a new ExtrasPresenter.
		when (kind) {
			0 -> {
					val sequence = (owner.adapter.items as Iterable<*>).asSequence()
					val predicate = ExtraItemFilters.PREDICATE
					val selection = (vm4.i(vm4.g(fg1(sequence, true, predicate), ExtraItemFilters.MAPPER)))
					owner.submitSelection(selection)
					return Unit
				}
			else -> return ExtrasPresenter(owner) as Any?
		}
  }
}
