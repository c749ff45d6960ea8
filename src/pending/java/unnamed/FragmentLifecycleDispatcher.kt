/*
 * Forwards fragment lifecycle events to registered callbacks. Each event is first handed to the
 * parent fragment's manager with recursive set to true, then delivered to this manager's own
 * callback records. On a nested call, only records flagged recursive are told, so a callback on an
 * ancestor hears about descendants' fragments only if it asked to. The two untyped fields change
 * meaning with the constructor: the dispatch methods need the FragmentManager form and apply needs
 * the registry form.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.concurrent.CopyOnWriteArrayList

// Shared holder: a fragment manager with its lifecycle callbacks, an animation,
// an animator set or an activity result registry with its fragment.
class FragmentLifecycleDispatcher : RegistryProvider {
    /**
     * Holds the FragmentManager, the Animation or the ActivityResultRegistry passed in, and null
     * for the animator form. Readers cast it directly, so using the wrong form throws.
     */
    val modifiers: Any?
    val mLifecycleCallbacks: Any?

    fun dispatchOnFragmentPreAttached(f: Fragment, recursive: Boolean) {
        // Pre-attach and attach are the only events whose callbacks also receive the host's
        // context.
        val fragmentManager = modifiers as FragmentManager
        val context = fragmentManager.mHost.context
        val parent = fragmentManager.mParent
        // When there is no parent fragment, only this manager's own records are notified.
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            // Ancestor callbacks run before local ones. Example: manager C sits in fragment P,
            // which is owned by manager A, whose mParent is null. C calls A with true, A notifies
            // only its recursive records and returns, and then C notifies its own records.
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentPreAttached(f, true)
        }
        // Because the list is a CopyOnWriteArrayList, the loop walks a snapshot, so callbacks may
        // register or unregister during dispatch without breaking it.
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            // recursive is true only when the event came up from a descendant manager; a direct
            // call notifies every record.
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentPreAttached(fragmentManager, f, context)
        }
    }

    /**
     * Follows the same parent-first order and recursive filter as pre-attach, for the attach
     * event.
     */
    fun dispatchOnFragmentAttached(f: Fragment, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val context = fragmentManager.mHost.context
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentAttached(f, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentAttached(fragmentManager, f, context)
        }
    }

    /**
     * The nullable saved state is passed unchanged up the chain, so every callback sees the same
     * Bundle instance.
     */
    fun dispatchOnFragmentPreCreated(f: Fragment, savedInstanceState: Bundle?, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentPreCreated(f, savedInstanceState, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentPreCreated(fragmentManager, f, savedInstanceState)
        }
    }

    /**
     * Creation is dispatched like pre-creation: ancestors first with recursive true, then local
     * records.
     */
    fun dispatchOnFragmentCreated(f: Fragment, savedInstanceState: Bundle?, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentCreated(f, savedInstanceState, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentCreated(fragmentManager, f, savedInstanceState)
        }
    }

    /**
     * Same parent-first pattern, passing along the nullable saved state.
     */
    fun dispatchOnFragmentActivityCreated(f: Fragment, savedInstanceState: Bundle?, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentActivityCreated(f, savedInstanceState, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentActivityCreated(fragmentManager, f, savedInstanceState)
        }
    }

    /**
     * The created view goes to every ancestor along with the fragment and the saved state.
     */
    fun dispatchOnFragmentViewCreated(f: Fragment, v: View, savedInstanceState: Bundle?, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentViewCreated(f, v, savedInstanceState, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentViewCreated(fragmentManager, f, v, savedInstanceState)
        }
    }

    /**
     * Started, resumed, paused and stopped carry only the manager and the fragment, and each
     * follows the parent-first pattern.
     */
    fun dispatchOnFragmentStarted(f: Fragment, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentStarted(f, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentStarted(fragmentManager, f)
        }
    }

    /**
     * Ancestors hear about the resume before this manager's records do.
     */
    fun dispatchOnFragmentResumed(f: Fragment, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentResumed(f, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentResumed(fragmentManager, f)
        }
    }

    /**
     * Ancestors' recursive records are told of the pause first.
     */
    fun dispatchOnFragmentPaused(f: Fragment, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentPaused(f, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentPaused(fragmentManager, f)
        }
    }

    /**
     * Ancestors' recursive records are told of the stop first.
     */
    fun dispatchOnFragmentStopped(f: Fragment, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentStopped(f, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentStopped(fragmentManager, f)
        }
    }

    /**
     * Every callback up the chain gets the same outState, so entries written by an ancestor's
     * callback are already present when this manager's records run.
     */
    fun dispatchOnFragmentSaveInstanceState(f: Fragment, outState: Bundle, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentSaveInstanceState(f, outState, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentSaveInstanceState(fragmentManager, f, outState)
        }
    }

    /**
     * View destruction reaches ancestors before local records.
     */
    fun dispatchOnFragmentViewDestroyed(f: Fragment, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentViewDestroyed(f, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentViewDestroyed(fragmentManager, f)
        }
    }

    /**
     * Destruction is forwarded up the chain first, then filtered locally by the recursive flag.
     */
    fun dispatchOnFragmentDestroyed(f: Fragment, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentDestroyed(f, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentDestroyed(fragmentManager, f)
        }
    }

    /**
     * Detach is the same: an ancestor's recursive callback sees it before the fragment's own
     * manager's callbacks.
     */
    fun dispatchOnFragmentDetached(f: Fragment, recursive: Boolean) {
        val fragmentManager = modifiers as FragmentManager
        val parent = fragmentManager.mParent
        if (parent != null) {
            val parentFragmentManager = parent.parentFragmentManager
            parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentDetached(f, true)
        }
        for (callbackRec in mLifecycleCallbacks as CopyOnWriteArrayList<LifecycleCallbackRecord>) {
            if (recursive && !callbackRec.recursive) {
                continue
            }
            callbackRec.callback.onFragmentDetached(fragmentManager, f)
        }
    }

    /**
     * Only an instance built with the registry constructor can answer this; the other forms throw
     * on the cast.
     */
    override fun apply(): ActivityResultRegistry {
        return modifiers as ActivityResultRegistry
    }

    /**
     * This is the only form that creates the callback record list, so only it can run the dispatch
     * methods.
     */
    constructor(fragmentManager: FragmentManager) {
        modifiers = fragmentManager
        mLifecycleCallbacks = CopyOnWriteArrayList<LifecycleCallbackRecord>()
    }

    /**
     * Stores only the animation; the callback slot stays null.
     */
    constructor(animation: Animation?) {
        modifiers = animation
        mLifecycleCallbacks = null
    }

    /**
     * Wraps the animator in a new AnimatorSet through play; modifiers stays null.
     */
    constructor(animator: Animator?) {
        modifiers = null
        mLifecycleCallbacks = AnimatorSet()
        mLifecycleCallbacks.play(animator)
    }

    /**
     * The fragment goes into the callback slot and the registry into modifiers, which apply
     * returns.
     */
    constructor(fragment: Fragment?, registry: ActivityResultRegistry?) {
        mLifecycleCallbacks = fragment
        modifiers = registry
    }
}
