/*
 * Pairs a typename string with an AppSettings fragment; equality and hashing combine both fields,
 * so their results depend on how AppSettings defines equals and hashCode.
 */
package unnamed

class SettingsData(
        val typename: String,
        val settingsFragment: AppSettings
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsData) return false

        if (typename != other.typename) return false
        if (settingsFragment != other.settingsFragment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        result = 31 * result + settingsFragment.hashCode()
        return result
    }

    override fun toString(): String {
        return "Settings(__typename=$typename, settingsFragment=$settingsFragment)"
    }
}
