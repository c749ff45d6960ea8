package unnamed

import io.reactivex.disposables.CompositeDisposable

/**
 * The base of presenters (kind 4) and repositories (kind 3), chosen by the constructor through kind.
 * Each method assumes the matching kind, and calling it on another kind fails with a cast error.
 */
abstract class ContextHolder {
    // Selects which role this instance plays and how the two slots below are used
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    val second: Any?

    constructor(logTag: String) {
        kind = 3
        first = logTag
        second = TaggedLogger(logTag)
    }

    /**
     * Kind 4 puts the id in braces in the logger tag, so "Trip" and "a1" give "Trip{a1}".
     */
    constructor(logTag: String, shortId: Any?) {
        kind = 4
        first = TaggedLogger(logTag + "{" + shortId + "}")
        second = CompositeDisposable()
    }
    fun isSame(other: Any?): Boolean = this === other

    /**
     * Kind 5 compares by identity; every other kind uses the inherited equals.
     */
    final override fun equals(other: Any?): Boolean = when (kind) {
        5 -> isSame(other)
        else -> super.equals(other)
    }
    final override fun hashCode(): Int = when (kind) {
        5 -> super.hashCode()
        else -> super.hashCode()
    }
    /**
     * Kind 3 keeps its logger in second, and kind 4 keeps it in first.
     */
    fun logger(): TaggedLogger = when (kind) {
        3 -> second as TaggedLogger
        else -> first as TaggedLogger
    }

    val logger: TaggedLogger
        get() = logger()

    val disposables: CompositeDisposable
        get() = second as CompositeDisposable
    open fun onStart() {
        (first as TaggedLogger).log(":start")
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable for the next start.
     */
    open fun onStop() {
        (first as TaggedLogger).log(":stop")
        (second as CompositeDisposable).clear()
    }
}
