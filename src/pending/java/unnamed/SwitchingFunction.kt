/*
 * RxJava mapper whose mode is fixed by the constructor used. The lambda constructor sets type 0,
 * and the input is passed straight to that lambda. The ListPredicate constructor sets type 1, and
 * the input is treated as a list of FlaggedItem.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.functions.Function

class SwitchingFunction private constructor(val type: Int, val function: Any) : Function<Any, Observable<Boolean>> {

  constructor(function: ListPredicate) : this(1, function)

  constructor(function: (Any) -> Observable<Boolean>) : this(0, function)

  override fun apply(t: Any): Observable<Boolean> {
    if (type != 0) {
      var flagged = t as List<FlaggedItem>
      if (flagged.isNotEmpty()) {
        // A non-empty list emits true only if every flag is set; for example, flags [true, false]
        // emit false. An empty list emits nothing.
        return Observable.just(!flagged.any { !it.flag })
      } else {
        return Observable.empty()
      }
    }
    return (function as (Any) -> Observable<Boolean>)(t)
  }
}
