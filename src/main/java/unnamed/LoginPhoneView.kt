package unnamed

/** The phone-number login screen as its presenter sees it. */
interface LoginPhoneView {
    /** Short id of the screen, shown in the presenter's logger tag. */
    val presenterHost: String
        get() = Integer.toHexString(System.identityHashCode(this))

    fun setLoading(loading: Boolean)
}

/** The screen a LoginPhonePresenter is created for. */
typealias LoginPhoneScreen = LoginPhoneView
