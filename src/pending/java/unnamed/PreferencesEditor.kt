package unnamed

import java.util.Collections

public class PreferencesEditor(
    private val block: suspend PreferencesMap.() -> Unit,
) {
    /**
     * Copies the given map's entries into a new mutable PreferencesMap and runs block on that
     * copy. The source map's own preferences are left unchanged. Any holder that is not a
     * PreferencesMap makes the cast throw.
     */
    suspend fun edit(map: PreferencesHolder): PreferencesMap {
        val mutablePreferences =
            PreferencesMap(Collections.unmodifiableMap((map as PreferencesMap).preferences).toMutableMap(), false)
        block.invoke(mutablePreferences)
        return mutablePreferences
    }
}
