/*
 * Wraps an XML resource parser to read float attributes from a TypedArray, gathering the
 * configuration-change bits those arrays report; equality and hashing use the parser and those
 * bits.
 */
package unnamed

import android.content.res.TypedArray
import android.content.res.XmlResourceParser

import org.xmlpull.v1.XmlPullParser

class AndroidVectorParser(
    parser: XmlResourceParser
) {
    @JvmField
    val parser: XmlPullParser = parser

    @JvmField
    var configChanges = 0

    fun getFloatOrDefault(
        array: TypedArray,
        attrName: String,
        resId: Int,
        default: Float
    ): Float {
        // The array is read only when the parser's current element carries the named attribute;
        // the change bits are merged either way.
        val value = if (androidx.core.content.res.TypedArrayUtils.hasAttribute(parser, attrName)) {
            array.getFloat(resId, default)
        } else {
            default
        }
        addConfigChanges(array.changingConfigurations)
        return value
    }

    fun addConfigChanges(configs: Int) {
        // Bits are merged by OR and never cleared: 0x1 then 0x4 leaves 0x5.
        configChanges = configChanges or configs
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        if (parser != other.parser) return false
        return configChanges == other.configChanges
    }

    override fun hashCode(): Int = parser.hashCode() * 31 + configChanges

    override fun toString(): String = "AndroidVectorParser(xmlParser=$parser, config=$configChanges)"
}
