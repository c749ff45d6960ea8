package unnamed

/** The SMS-code login screen as its presenter sees it. */
interface LoginCodeView {
    /** Short id of the screen, shown in the presenter's logger tag. */
    val presenterContext: String
        get() = Integer.toHexString(System.identityHashCode(this))

    fun setLoading(loading: Boolean)
}
