/*
 * A serializable 128-bit identifier kept as two Longs. It is equal when both halves match, hashed
 * by folding the halves, and printed as a 36-character dashed hex string.
 */
package unnamed

import java.io.Serializable
import kotlin.text.Charsets

class Uuid(val mostSignificantBits: Long, val leastSignificantBits: Long) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false
        return mostSignificantBits == other.mostSignificantBits && leastSignificantBits == other.leastSignificantBits
    }

    override fun hashCode(): Int {
        // Folds 128 bits to 32 by XORing the halves, then XORing the top and bottom 32 bits of
        // that; for example, halves 1 and 0 hash to 1.
        val hilo: Long = mostSignificantBits xor leastSignificantBits
        return (hilo shr 32).toInt() xor hilo.toInt()
    }

    override fun toString(): String {
        // 36 characters: hex groups separated by dashes at 8, 13, 18 and 23
        val buffer = ByteArray(36)
        // The buffer fills right to left, and each call fills the gap before the next dash: 6
        // covers digits 24 to 35, and 4 covers digits 0 to 7.
        formatBytes(leastSignificantBits, buffer, 24, 6)
        buffer[23] = '-'.code.toByte()
        formatBytes(leastSignificantBits ushr 48, buffer, 19, 2)
        buffer[18] = '-'.code.toByte()
        formatBytes(mostSignificantBits, buffer, 14, 2)
        buffer[13] = '-'.code.toByte()
        formatBytes(mostSignificantBits ushr 16, buffer, 9, 2)
        buffer[8] = '-'.code.toByte()
        formatBytes(mostSignificantBits ushr 32, buffer, 0, 4)
        // Only dashes and hex digits are written, so decoding yields exactly 36 characters.
        return buffer.toString(Charsets.UTF_8)
    }

    companion object {
        @JvmField
        val NIL: Uuid = Uuid(0, 0)
    }
}
