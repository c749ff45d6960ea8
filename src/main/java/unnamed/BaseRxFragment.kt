/*
 * A Fragment that also acts as an RxJava Maybe source. Subscribing adds the fragment to the host
 * FragmentManager's container and keeps the emitter, which the fragment later uses to emit one
 * event or to complete. Set hostFragmentManager and containerId before subscribing, or the Maybe
 * fails with IllegalStateException. Disposing the subscription runs RemoveFragmentCancellable with
 * the manager and this fragment, and detaching completes the Maybe.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

abstract class BaseRxFragment(tag: String): BaseFragment(tag), RxEventSource, MaybeOnSubscribe<Any> {


    var containerId: Int = 0
    var emitter: MaybeEmitter<Any>? = null

    var hostFragmentManager: FragmentManager? = null

    fun complete() {
        LOG.d("complete")
        emitter?.let {
            if (!it.isDisposed) it.onComplete()
        }
    }


    fun publishEvent(event: Any?) {
        LOG.d("publishEvent $event")
        // Null events are dropped, because a Maybe cannot emit null.
        emitter?.let { emitter: MaybeEmitter<Any> ->
            if (!emitter.isDisposed && event != null) {
                emitter.onSuccess(event)
            }
        }

    }

    override fun onDetach() {
        super.onDetach()
        complete()
    }

    override fun subscribe(emitter: MaybeEmitter<Any>) {
        // The emitter is stored before the checks below, so it is kept even when subscribing
        // fails.
        this.emitter = emitter

        val fragmentManager = this.hostFragmentManager
        if (fragmentManager == null) {
            emitter.onError(IllegalStateException("FragmentManager was not set"))
            return
        }

        val containerId = this.containerId
        if (containerId == 0)  {
            emitter.onError(IllegalStateException("set containerId"))
            return
        }


        FragmentHelper.LOG.d("addFragment $containerId,fragment:$this,isStateSaved:${fragmentManager.isStateSaved}")
        FragmentHelper.commit(fragmentManager) { add(containerId, this@BaseRxFragment) }

        emitter.setCancellable(RemoveFragmentCancellable(fragmentManager, this))
    }

    companion object {
        @JvmField
        val CLASS_LOG = TaggedLogger("BaseRxFragment")
    }

}
