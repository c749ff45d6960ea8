/*
 * Function whose kind selects one mapping: wrap a mutation payload as a Single, emit the time
 * elapsed since a timestamp, or turn a response's error message into a failed Completable and
 * otherwise complete.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class ResponseMapper4(private val kind: Int) : (Any?) -> Any? {

	override fun invoke(p1: Any?): Any? = when (this.kind) {
		0 -> OperationCompanion.toSingle((p1 as MutationResult).payload.value)
		1 -> Single.just(TimeUtils.elapsed(CommonUtils.currentTimeMillis() - (p1 as Timestamped).timestamp))
		else -> (p1 as ResponseData).error?.message?.let {
			Completable.error(OperationCompanion.createError(it))
		} ?: Completable.complete()
	}

	companion object {
		val responseMapper = ResponseMapper4(0)

		val elapsedMapper = ResponseMapper4(1)

		val completionMapper = ResponseMapper4(2)
	}
}
