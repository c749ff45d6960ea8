/*
 * Compresses a Glide bitmap resource into a byte-array resource, and also serves as a growable int
 * stack that stores groups of three or four values and can sort the triples in place. Both uses
 * share the fields payload and count. For stack use, payload holds an IntArray and count is the
 * number of ints in use. For transcode, payload must hold a Bitmap.CompressFormat and count is
 * passed to compress as the quality.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder as Transformation
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.util.Arrays

class BitmapEncoder : Transformation<Bitmap, ByteArray> {
    /**
     * Holds either the IntArray backing store or the CompressFormat, so every use casts it to the
     * type it needs.
     */
    @JvmField
    var payload: Serializable? = null

    /**
     * Next free slot in the array, which is also its used length; transcode passes it to compress
     * as the quality.
     */
    @JvmField
    var count: Int = 0
    constructor(capacity: Int) {
        this.payload = IntArray(capacity)
    }

    constructor()

    /**
     * Decrements count and then reads that slot, so it returns the int pushed last; with count 0
     * the index is -1 and the read throws.
     */
    fun pop(): Int {
        return (payload as IntArray)[--count]
    }

    /**
     * Stores the first two values shifted by offset, then the offset itself, so (2, 5, 10) is
     * stored as 12, 15, 10. The array doubles once when the new end would reach or pass its
     * length.
     */
    fun pushTriple(first: Int, second: Int, offset: Int) {
        var a = count
        val end = a + 3
        if (end >= (payload as IntArray).size) {
            payload = Arrays.copyOf(payload as IntArray, (payload as IntArray).size * 2)
        }
        val b = payload as IntArray

        b[a++] = first + offset
        b[a++] = second + offset
        b[a++] = offset
        this.count = a
    }

    /**
     * Stores the four values unchanged, with the same single doubling as pushTriple when the end
     * would reach the array length.
     */
    fun pushQuad(first: Int, second: Int, third: Int, fourth: Int) {
        var a = count
        val end = a + 4
        if (end >= (payload as IntArray).size) {
            payload = Arrays.copyOf(payload as IntArray, (payload as IntArray).size * 2)
        }
        val b = payload as IntArray
        b[a++] = first
        b[a++] = second
        b[a++] = third
        b[a++] = fourth
        this.count = a
    }

    // Quicksorts the triples between start and end (the pivot) by their first, then second value
    fun sort(start: Int, end: Int) {
        if (start < end) {
            // Marks the last triple of the region already known to sort at or before the pivot; it
            // starts one triple before start, so that region begins empty.
            var last = start - 3
            var index = start
            while (index < end) {
                val b = payload as IntArray
                val value = b[index]
                val pivot = b[end]
                if (value < pivot || value == pivot && b[index + 1] <= b[end + 1]) {
                    last += 3
                    swap(last, index)
                }
                index += 3
            }
            // Moves the pivot just after that region, then recurses on the part before it and on
            // the part starting one triple after the pivot's new place.
            swap(last + 3, end)
            sort(start, last)
            last += 6
            sort(last, end)
        }
    }

    /**
     * Exchanges whole triples: the three ints at first, first+1, first+2 trade places with those
     * at second, second+1, second+2.
     */
    fun swap(first: Int, second: Int) {
        val b = payload as IntArray
        val temp = b[first]
        b[first] = b[second]
        b[second] = temp
        val first1 = first + 1
        val second1 = second + 1
        val temp1 = b[first1]
        b[first1] = b[second1]
        b[second1] = temp1
        val first2 = first + 2
        val second2 = second + 2
        val temp2 = b[first2]
        b[first2] = b[second2]
        b[second2] = temp2
    }

    /**
     * Compresses into memory, then recycles the input resource so its bitmap goes back to Glide
     * before the bytes are returned.
     */
    override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<ByteArray>? {
        val byteOutputStream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(
            payload as Bitmap.CompressFormat, count, byteOutputStream)
        resource.recycle()
        return BytesResource(byteOutputStream.toByteArray())
    }
}
