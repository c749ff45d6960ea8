package unnamed

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import kotlin.Pair

/**
 * Holds values that are written into saved state, together with the providers and
 * observable holders attached to their keys.
 */
class SavedValuesHandle {
    /**
     * Insertion order is kept, so saveState writes keys in the order they were first stored.
     */
    val values: LinkedHashMap<String, Any?> = LinkedHashMap()
    val providers: LinkedHashMap<String, StateProvider> = LinkedHashMap()
    val mutableLiveData: LinkedHashMap<String, Any?> = LinkedHashMap()
    val liveDataMap: LinkedHashMap<String, MutableValueFlow> = LinkedHashMap()

    val savedStateProvider: HandleStateProvider

    /**
     * Creates a handle with values [initialState].
     */
    constructor(initialState: HashMap<String, Any?>) {
        savedStateProvider = HandleStateProvider(this, 0)
        // Entries are copied, so later changes to initialState are not seen.
        values.putAll(initialState)
    }

    constructor() {
        savedStateProvider = HandleStateProvider(this, 1)
    }

    /**
     * Returns a read-only holder of the value associated with [key], storing [initialValue]
     * first if there is no value for that key yet.
     */
    fun getLiveData(initialValue: Any?, key: String): ReadOnlyValueFlow {
        // One holder per key; each call wraps the same holder in a new read-only view.
        var liveData = liveDataMap[key]
        if (liveData == null) {
            // An existing value, even null, wins over initialValue.
            if (!values.containsKey(key)) {
                values[key] = initialValue
            }
            liveData = ValueFlows.create(values[key])
            liveDataMap[key] = liveData
            liveDataMap[key] = liveData
        }
        return ReadOnlyValueFlow(liveData)
    }

    /**
     * Returns the value associated with [key], or null if no value exists with the given key.
     */
    operator fun get(key: String): Any? {
        var value: Any?
        try {
            // On ClassCastException the key is dropped from values, mutableLiveData and
            // liveDataMap, and null is returned.
            value = values[key]
        } catch (e: ClassCastException) {
            // Instead of failing, just remove the value
            values.remove(key)
            SharedHelpers.releaseRemoved(mutableLiveData.remove(key))
            liveDataMap.remove(key)
            value = null
        }
        return value
    }

    /**
     * Associates [value] with [key]; the value must be of one of the [SUPPORTED_TYPES].
     */
    fun set(value: Any?, key: String) {
        // Null is always accepted; a non-null value must be an instance of a SUPPORTED_TYPES
        // entry.
        value?.let{ value ->
            val types = SUPPORTED_TYPES
            for (i in types.indices) {
                // isInstance is false for primitive classes, so boxed numbers pass through the
                // Serializable entry.
                if (types[i].isInstance(value)) {
                    // yay, supported type
                    return@let
                }
            }
            throw IllegalArgumentException(
                "Can't put value with type "
                        + value.javaClass + " into saved state"
            )
        }

        // When a settable holder is attached to the key, the value goes through it and not
        // straight into values.
        val existing = mutableLiveData[key]
        val data: SettableValue?

        if (existing is SettableValue) {
            data = existing
        } else {
            data = null
        }

        if (data != null) {
            data.setValue(value)
        } else {
            values[key] = value
        }

        val liveData = liveDataMap[key]
        // Any observable holder for the key gets the new value as well.
        liveData?.let{ (liveData as ValueFlowImpl).updateValue(value) }
    }

    companion object {
        /**
         * Stores the current value of every attached provider and returns all keys and values
         * of [handle] as a bundle.
         */
        @JvmStatic
        fun saveState(handle : SavedValuesHandle): Bundle {
            // Iterating a copy lets providers change while their values are being saved.
            for ((key, value) in MapUtils.copyOf(handle.providers)) {
                // A provider's value overwrites the stored value for its key and must be a
                // supported type, or IllegalArgumentException is thrown.
                handle.set(value.save(), key)
            }

            val values = handle.values
            val keySet = values.keys
            val keys = ArrayList<String>(keySet.size)
            val savedValues = ArrayList<Any?>(keys.size)
            // Both lists are filled in the same order, so entry i of "values" belongs to entry i
            // of "keys".
            for (key in keySet) {
                keys.add(key)
                savedValues.add(values[key])
            }
            // Null values stay in the list, keeping the two lists aligned.
            return BundleUtils.bundleOf(Pair("keys", keys), Pair("values", savedValues))
        }

        // Types that may be stored in saved state
        @JvmField
        val SUPPORTED_TYPES = arrayOf(
            java.lang.Boolean.TYPE,
            BooleanArray::class.java,
            java.lang.Double.TYPE,
            DoubleArray::class.java,
            java.lang.Integer.TYPE,
            IntArray::class.java,
            java.lang.Long.TYPE,
            LongArray::class.java,
            String::class.java,
            Array<String>::class.java,
            Binder::class.java,
            Bundle::class.java,
            java.lang.Byte.TYPE,
            ByteArray::class.java,
            java.lang.Character.TYPE,
            CharArray::class.java,
            CharSequence::class.java,
            Array<CharSequence>::class.java,
            ArrayList::class.java,
            java.lang.Float.TYPE,
            FloatArray::class.java,
            Parcelable::class.java,
            Array<Parcelable>::class.java,
            Serializable::class.java,
            java.lang.Short.TYPE,
            ShortArray::class.java,
            SparseArray::class.java,
            Size::class.java,
            SizeF::class.java
        )
    }
}
