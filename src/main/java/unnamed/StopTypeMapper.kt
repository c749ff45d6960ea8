/*
 * Function object whose type code picks its behaviour: codes 0-2 map a Unit input to a StopType,
 * while any other code treats the input as an Observable and delays its emissions by ten seconds.
 * The four shared instances cover codes 0-3.
 */
package unnamed

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class StopTypeMapper(
    val type: Int
): LambdaBase(1), Function1<Any?, Any?> {
    companion object {
        val TARGET_MAPPER = StopTypeMapper(
            0
        )
        val PICKUP_MAPPER = StopTypeMapper(
            1
        )
        val DROPOFF_MAPPER = StopTypeMapper(
            2
        )
        val DELAY_MAPPER = StopTypeMapper(
            3
        )
    }

    /**
     * The Unit argument is ignored; code 2 and every code other than 0 and 1 give DROPOFF.
     */
    fun toStopType(unit: Unit): StopType =
        when (type) {
            0 -> StopType.TARGET
            1 -> StopType.PICKUP
            else -> StopType.DROPOFF
        }

    /**
     * An input of the wrong type fails the cast with ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                return toStopType(p1 as Unit)
            }
            1 -> {
                return toStopType(p1 as Unit)
            }
            2 -> {
                return toStopType(p1 as Unit)
            }
            else -> {
                return (p1 as Observable<*>).delay(
                    10L, TimeUnit.SECONDS
                )
            }
        }
    }
}
