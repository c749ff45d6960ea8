/*
 * Gathers stateless static helpers, marked @JvmStatic for Java callers, each a short fixed
 * sequence: appending pieces to a StringBuilder or building a string, writing to a Parcel,
 * forwarding values to a composer, and converting between Sp, pixels and packed pairs through a
 * density object. No helper calls another. The Sp conversions share one rule: when density.O() is
 * at least 1.03 and the um1.a flag is false, a converter from sm1.a is used if present, otherwise
 * the value is scaled linearly by O().
 */
package unnamed

import android.os.Parcel
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlin.jvm.internal.Intrinsics

/** Small shared helpers for string building, parcels and unit conversions. */
abstract class CommonUtils {
    companion object {
        @JvmStatic
        fun invokeLambda(i: Int, lambda: fc0, ss: ss4, composer: td0, key: Int) {
            lambda.invoke(ss, composer, Integer.valueOf(i))
            composer.W(key)
        }

        @JvmStatic
        fun putEntry(i: Int, s: String?, map: HashMap<String?, ov0>, key: String?) {
            map.put(key, ov0(i, s))
        }

        @JvmStatic
        fun writeFlags(composer: td0, a: Boolean, b: Boolean, c: Boolean, d: Boolean) {
            composer.r(a)
            composer.r(b)
            composer.r(c)
            composer.r(d)
        }

        @JvmStatic
        fun writeIntPair(parcel: Parcel, first: Int, second: Int?) {
            parcel.writeInt(first)
            // second must not be null: !! throws NullPointerException after first has already been
            // written.
            parcel.writeInt(second!!)
        }

        @JvmStatic
        fun appendIntAndStrings(builder: StringBuilder, i: Int, a: String?, b: String?, c: String?) {
            builder.append(i)
            builder.append(a)
            builder.append(b)
            builder.append(c)
        }

        @JvmStatic
        fun appendStrings(builder: StringBuilder, a: String?, b: String?, c: String?, d: String?) {
            builder.append(a)
            builder.append(b)
            builder.append(c)
            builder.append(d)
        }

        @JvmStatic
        fun encodeBytes(source: a0, i: Int): ByteArray = g.t(source.u(i)).u()

        @JvmStatic
        fun appendAndThrow(builder: StringBuilder, i: Int, a: String?, b: String?, c: String?) {
            builder.append(i)
            builder.append(a)
            builder.append(b)
            builder.append(c)
            // Never returns normally: after the built text is passed to ur1.f2, a
            // NullPointerException is thrown.
            ur1.f2(builder.toString())
            throw NullPointerException()
        }

        @JvmStatic
        fun roundToIntPx(density: jw, value: Float): Int {
            val px = density.S(value)
            // Either infinity gives Int.MAX_VALUE; finite results go to hv2.b.
            return if (px.isInfinite()) Int.MAX_VALUE else hv2.b(px)
        }

        @JvmStatic
        fun spToPx(value: Long, density: jw): Float {
            // A failed unit check throws IllegalStateException with this message.
            check(n95.a(m95.b(value), 4294967296L)) { "Only Sp can convert to Px" }
            if (density.O() >= 1.03f && !(um1.a.value as Boolean)) {
                val converter = sm1.a(density.O())
                val raw = m95.c(value)
                return if (converter == null) density.O() * raw else converter.b(raw)
            }
            // Linear path: O() 1 and raw 14 give 14.
            val raw = m95.c(value)
            return density.O() * raw
        }

        /**
         * gs4.c maps straight to d11.c; any other value has both halves converted by density.L and
         * repacked with sw5.d.
         */
        @JvmStatic
        fun convertTextUnitsPair(value: Long, density: jw): Long =
            if (value != gs4.c) {
                sw5.d(density.L(gs4.d(value)), density.L(gs4.b(value)))
            } else {
                d11.c
            }

        @JvmStatic
        fun spToPxFloat(value: Long, density: jw): Float {
            check(n95.a(m95.b(value), 4294967296L)) { "Only Sp can convert to Px" }
            return density.S(density.v(value))
        }

        /**
         * The reverse pairing: d11.c maps to gs4.c, other values have both halves passed through
         * density.S and packed by ur1.Z.
         */
        @JvmStatic
        fun toOffsetPair(value: Long, density: jw): Long =
            if (value != d11.c) {
                ur1.Z(density.S(d11.b(value)), density.S(d11.a(value)))
            } else {
                gs4.c
            }

        @JvmStatic
        fun pxToSp(density: jw, value: Float): Long {
            // Divides by O() or applies converter.a: 28 at O() 2 without a converter gives 14
            // before packing with sw5.z1.
            if (density.O() >= 1.03f && !(um1.a.value as Boolean)) {
                val converter = sm1.a(density.O())
                return sw5.z1(4294967296L, if (converter != null) converter.a(value) else value / density.O())
            }
            return sw5.z1(4294967296L, value / density.O())
        }

        @JvmStatic
        fun applyDefaultFlags(target: fk1) {
            (target as jk1).a(false, true)
        }

        /**
         * For example (5 - 1) * 2 + 3 = 11.
         */
        @JvmStatic
        fun scaleAndShift(a: Float, b: Float, c: Float, d: Float): Float = (a - b) * c + d

        /**
         * Int arithmetic wraps on overflow; 0f has bits 0, so add 1 and multiplier 31 give 31.
         */
        @JvmStatic
        fun hashFloat(value: Float, add: Int, multiplier: Int): Int = (value.toBits() + add) * multiplier

        @JvmStatic
        fun hashLong(value: Long, add: Int, multiplier: Int): Int = (bg5.a(value) + add) * multiplier

        @JvmStatic
        fun readStringInto(parcel: Parcel, set: LinkedHashSet<String?>, a: Int, b: Int): Int {
            set.add(parcel.readString())
            // Returns a + b whatever was read; a string already in the set is not added again.
            return a + b
        }

        /**
         * A null a becomes "null" through toString, so (null, 2) gives 6.
         */
        @JvmStatic
        fun addLength(a: String?, b: Int): Int = a.toString().length + b

        @JvmStatic
        fun createFromLong(value: Long, z: z05): nk3 = ur1.t1(y80(value), z)

        /**
         * capacity only presizes the builder; a null piece appends "null".
         */
        @JvmStatic
        fun concat2(capacity: Int, a: String?, b: String?): String =
            StringBuilder(capacity).append(a).append(b).toString()

        @JvmStatic
        fun concat3(capacity: Int, a: String?, b: String?, c: String?): String =
            StringBuilder(capacity).append(a).append(b).append(c).toString()

        @JvmStatic
        fun concat4(capacity: Int, a: String?, b: String?, c: String?, d: String?): String =
            StringBuilder(capacity).append(a).append(b).append(c).append(d).toString()

        @JvmStatic
        fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
            builder.append(view.exceptionLabel())
            return builder.toString()
        }

        @JvmStatic
        fun concatWithInts(a: String?, b: Int, c: String?, d: Int, e: String?): String =
            StringBuilder(a).append(b).append(c).append(d).append(e).toString()

        @JvmStatic
        fun concatLong(a: String?, b: Long): String = StringBuilder(a).append(b).toString()

        @JvmStatic
        fun concatFragment(a: String?, b: Fragment?, c: String?): String =
            StringBuilder(a).append(b).append(c).toString()

        @JvmStatic
        fun concatStrings(a: String?, b: String?, c: String?): String =
            StringBuilder(a).append(b).append(c).toString()

        @JvmStatic
        fun newBuilderChecked(value: String?, expression: String): StringBuilder {
            // Throws when value is null; otherwise returns a new empty builder that does not
            // contain value.
            Intrinsics.checkNotNullExpressionValue(value, expression)
            return StringBuilder()
        }

        @JvmStatic
        fun putAndCopyList(
            key: Int,
            map: HashMap<Int, ArrayList<String?>>,
            list: ArrayList<String?>,
            capacity: Int,
            first: String?,
        ): ArrayList<String?> {
            // Replaces any list already stored under key; the returned list is new and holds only
            // first, none of list's items.
            map.put(key, list)
            val copy = ArrayList<String?>(capacity)
            copy.add(first)
            return copy
        }

        @JvmStatic
        fun loadServices(): Iterator<sk0> = try {
            Arrays.asList<sk0>(cd()).iterator()
        } catch (e: Throwable) {
            // Any Throwable from building the array through cd() is rethrown as
            // ServiceConfigurationError keeping the original as cause.
            throw ServiceConfigurationError(e.message, e)
        }

        @JvmStatic
        fun writeListIterator(list: List<*>, parcel: Parcel): Iterator<*> {
            // The count is written before any element, so the returned iterator yields exactly
            // that many items to write next.
            parcel.writeInt(list.size)
            return list.iterator()
        }

        @JvmStatic
        fun writeSetIterator(set: Set<*>, parcel: Parcel): Iterator<*> {
            parcel.writeInt(set.size)
            return set.iterator()
        }
    }
}
