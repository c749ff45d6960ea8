/*
 * Wraps a target so it can be used where RxJava expects a Function. For kinds 0 to 24 the target
 * is cast to a Kotlin Function1 and invoked with the incoming value. The result is then cast to
 * the type that kind names: Place, List, an Rx source, ModeConfig, Address, JsonObject or
 * StopType. A null result passes the nullable casts, and a result of another class throws
 * ClassCastException. Any other kind ignores the input and uses the target as a GeoPoint.
 */
package unnamed

import android.location.Address
import com.google.gson.JsonObject
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import kotlin.jvm.functions.Function1

/** Adapts the Kotlin function in [target] to an Rx [Function]; [kind] selects the expected result type. */
class Function1Adapter(val target: Any, val kind: Int) : Function<Any, Any?> {
    /**
     * The casts check only the raw class, so List and Rx source element types go unchecked. RxJava
     * operators such as map reject a null result with a NullPointerException.
     */
    override fun apply(t: Any): Any? = when (kind) {
        0 -> (target as Function1<Any?, Any?>).invoke(t) as Place?
        1 -> (target as Function1<Any?, Any?>).invoke(t) as List<*>?
        2 -> (target as Function1<Any?, Any?>).invoke(t) as MaybeSource<*>?
        3 -> (target as Function1<Any?, Any?>).invoke(t) as MaybeSource<*>?
        4 -> (target as Function1<Any?, Any?>).invoke(t) as SingleSource<*>?
        5 -> (target as Function1<Any?, Any?>).invoke(t) as CompletableSource?
        6 -> (target as Function1<Any?, Any?>).invoke(t) as ModeConfig?
        7 -> (target as Function1<Any?, Any?>).invoke(t) as MaybeSource<*>?
        8 -> (target as Function1<Any?, Any?>).invoke(t) as SingleSource<*>?
        9 -> (target as Function1<Any?, Any?>).invoke(t) as SingleSource<*>?
        10 -> (target as Function1<Any?, Any?>).invoke(t) as SingleSource<*>?
        11 -> (target as Function1<Any?, Any?>).invoke(t) as Address?
        12 -> (target as Function1<Any?, Any?>).invoke(t) as Address?
        13 -> (target as Function1<Any?, Any?>).invoke(t) as Address?
        14 -> (target as Function1<Any?, Any?>).invoke(t) as Address?
        15 -> (target as Function1<Any?, Any?>).invoke(t) as JsonObject?
        16 -> (target as Function1<Any?, Any?>).invoke(t) as StopType?
        17 -> (target as Function1<Any?, Any?>).invoke(t) as StopType?
        18 -> (target as Function1<Any?, Any?>).invoke(t) as StopType?
        19 -> (target as Function1<Any?, Any?>).invoke(t) as SingleSource<*>?
        20 -> (target as Function1<Any?, Any?>).invoke(t) as ObservableSource<*>?
        21 -> (target as Function1<Any?, Any?>).invoke(t) as ObservableSource<*>?
        22 -> (target as Function1<Any?, Any?>).invoke(t) as List<*>?
        23 -> (target as Function1<Any?, Any?>).invoke(t) as ObservableSource<*>?
        24 -> (target as Function1<Any?, Any?>).invoke(t) as CompletableSource?
        // On error, fall back to a place built from the captured location
        else -> placeFromGeoPoint(target as GeoPoint)
    }
}
