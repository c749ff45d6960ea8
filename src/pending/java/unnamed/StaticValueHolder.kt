package unnamed

/**
 * [ValueProvider] implementation that simply returns a given object.
 *
 * @property value Object to return as a value.
 */
data class StaticValueHolder (
    public val value: Any?
) : ValueProvider {
    /**
     * The callbacks are ignored; every call returns the same value.
     */
    override fun resolve(callbacks: ExpandableCallbacks): Any? {
        return value
    }
}
