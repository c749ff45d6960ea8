/*
 * Routes back presses to registered callbacks. A one-shot `pendingCallback` has priority;
 * otherwise the most recently added enabled callback handles the press. If there is none,
 * `fallbackOnBackPressed` runs. From API 33, it also keeps a platform back callback registered
 * with `backInvokedDispatcher` only while at least one callback is enabled. That dispatcher must
 * be assigned before registration can happen.
 */
package unnamed

import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

//Диспетчер, позволяет перехватывать бэкбатоны. Вызовы, которые проходят в обратном порядке
class OnBackPressedDispatcher(
    val fallbackOnBackPressed: Runnable?
) {
    //(1) список callback-ов
    val onBackPressedCallbacks = ArrayDeque<OnBackPressedCallback>()
    //(2) внутренний коллбэк
    var backInvokedCallback: OnBackInvokedCallback? = null
    var backInvokedDispatcher: OnBackInvokedDispatcher? = null
    var backInvokedRegistered = false
    var hasEnabledCallbacks = false
    var pendingCallback: OnBackPressedCallback? = null

    init {
        if (Build.VERSION.SDK_INT >= 33) {
            backInvokedCallback = if (Build.VERSION.SDK_INT >= 34) {
                Api34Helper.create(
                    BackCallbackFactory(this, 0),
                    BackCallbackFactory(this, 1),
                    BackInvokeAction(this, 0),
                    BackInvokeAction(this, 1)
                )
            } else {
                Api33Helper.create(BackInvokeAction(this, 2))
            }
        }
    }

    fun addCallback(owner: LifecycleOwner, onBackPressedCallback: OnBackPressedCallback) {
        //имеем owner, у которого есть свой Lifecycle
        val lifecycle: Lifecycle = owner.lifecycle //получили ЖЦ
        // A destroyed owner would never release the callback, so nothing is added.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) { //поизучаем состояние жцикла
            return //если жц в деструктед (фрагмент задесстроен) то нам ничего не надо
        }
        onBackPressedCallback./*добавляем отменяемый*/addCancellable(
            LifecycleCallback(this, lifecycle, onBackPressedCallback)
        )
        this.updateEnabledCallbacks()
        onBackPressedCallback.enabledChangedCallback = EnabledChangedListener(this, 0)
    }

    fun addCancellableCallback(onBackPressedCallback: OnBackPressedCallback): CallbackHandle {
        // Appended at the end, so the newest callback wins in onBackPressed.
        this.onBackPressedCallbacks.addLast(onBackPressedCallback)
        val cancellable = CallbackHandle(this, onBackPressedCallback)
        onBackPressedCallback.addCancellable(cancellable)
        this.updateEnabledCallbacks()
        onBackPressedCallback.enabledChangedCallback = EnabledChangedListener(this, 1)
        return cancellable
    }

    fun onBackPressed() {
        // The pending callback is used once and cleared. Otherwise the search runs from the end:
        // with A enabled and B (newer) disabled, A handles the press.
        var callback: OnBackPressedCallback? = this.pendingCallback
        if (callback == null) {
            callback = this.onBackPressedCallbacks.lastOrNull { it.isEnabled }
        }
        this.pendingCallback = null
        if (callback != null) {
            callback.handleOnBackPressed() //передаём бэк найденному коллбэку
        } else {
            this.fallbackOnBackPressed?.run()
        }
    }

    fun setBackInvokedCallbackEnabled(enabled: Boolean) {
        // Without a dispatcher or a platform callback, nothing is registered, and the flag stays
        // unchanged.
        val dispatcher = this.backInvokedDispatcher ?: return
        val callback = this.backInvokedCallback ?: return

        // The flag prevents double registration or unregistration. 0 is passed as the priority
        // argument.
        if (enabled && !this.backInvokedRegistered) {
            Api33Helper.register(dispatcher, 0, callback)
            this.backInvokedRegistered = true
        } else if (!enabled && this.backInvokedRegistered) {
            Api33Helper.unregister(dispatcher, callback)
            this.backInvokedRegistered = false
        }
    }

    fun updateEnabledCallbacks() {
        val hadEnabledCallbacks = this.hasEnabledCallbacks
        //true, если есть хоть один включенный коллбэк
        val hasEnabled = this.onBackPressedCallbacks.any { it.isEnabled }
        this.hasEnabledCallbacks = hasEnabled
        // Acts only on a change of state: going from no enabled callbacks to one registers, and
        // going back to none unregisters.
        if (hasEnabled != hadEnabledCallbacks && Build.VERSION.SDK_INT >= 33) {
            setBackInvokedCallbackEnabled(hasEnabled) //если состояние с последнего включения изменилось
        }
    }
}
