/*
 * Stores preference values by typed key and refuses changes once frozen. set removes a key on null
 * and stores copies of sets, while equality, hashing and text come from the stored map alone.
 */
package unnamed

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

internal class PreferencesMap(
    internal val preferences: MutableMap<Key<*>, Any> = mutableMapOf(),
    frozen: Boolean,
) : Preferences() {
    private val frozen = AtomicBoolean(frozen)

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? {
        // The cast is unchecked, so a value of another type under this key fails only where the
        // caller uses it.
        return preferences[key] as T?
    }

    /**
     * This map can be frozen to prevent mutation while it is being used as a read-only state.
     */
    fun throwIfFrozen() {
        check(!frozen.get()) { "Do mutate preferences once returned to DataStore." }
    }

    fun <T> set(key: Key<T>, value: T) {
        throwIfFrozen()
        if (value == null) {
            throwIfFrozen()
            preferences.remove(key)
        } else if (value is Set<*>) {
            // Copying and then wrapping means later changes to the caller's set do not show here,
            // and the stored set cannot be changed.
            preferences[key] = Collections.unmodifiableSet(value.toSet())
        } else {
            preferences[key] = value
        }
    }

    /**
     * The frozen flag is not compared.
     */
    override fun equals(other: Any?): Boolean =
            other is PreferencesMap && preferences == other.preferences

    override fun hashCode(): Int = preferences.hashCode()

    override fun toString(): String =
            preferences.entries.joinToString(prefix = "{\n", postfix = "\n}", separator = ",\n",
                    transform = PreferenceEntryFormatter)
}
