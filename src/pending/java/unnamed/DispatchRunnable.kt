/*
 * Packs one deferred action into a Runnable. run casts target and argument to the types its kind
 * expects and performs that action, so a mismatched pair fails with ClassCastException. The kinds
 * cover view translation responses, serial executor steps, font callbacks, fragment operations,
 * strict-mode violations, task-queue enqueueing, library callbacks and captcha results. Any other
 * kind resumes a cancellable continuation undispatched on the given dispatcher.
 */
package unnamed

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.util.LongSparseArray
import android.view.ViewGroup
import androidx.fragment.app.strictmode.Violation
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.stripe.hcaptcha.HCaptchaException

/**
 * Runnable that performs one of several deferred actions, selected by [kind], on [target] with [argument].
 */
class DispatchRunnable 
/**
 * Kinds 0 to 4 and 6 to 14 have their own branches, while 5 and every other value fall through to
 * the continuation branch.
 */
constructor(val kind : Int, val target: Any, val argument: Any) : Runnable {
  override fun run() {
    when (kind) {
        1 -> ViewTranslationHelper.onTranslationResponses(target as TranslatableView, (argument as LongSparseArray<*>))
        0 -> {
            val target = target as SerialExecutor
            val runnable = argument as Runnable

            // scheduleNext runs in finally so the executor moves on to its next task even when
            // this runnable throws, and the exception still propagates.
            try {
                runnable.run()
            } finally {
                target.scheduleNext()
            }
        }
        2 -> {
            val target = target as FontCallback
            val typeface = argument as Typeface
            target.onFontRetrieved(typeface)
        }
        3 -> {
            val target = target as androidx.fragment.app.h
            val task = argument as FragmentOperation
            target.a(task)
        }
        // Logs the violation against the String held in target and then rethrows it, so this
        // branch always ends with that exception.
        6 -> {
            val target = target as String
            val e = argument as Violation
            Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $target", e)
            throw e
        }
        4 -> {
            val target = target as androidx.fragment.app.g
            val container = argument as ViewGroup
            // Applies each recorded operation's final state to its fragment's view inside
            // container, and skips fragments that have no view.
            for (m in target.c as List<EffectInfo>) {
                val task = m.operation
                val view = task.fragment.view
                if (view != null) {
                    task.finalState.applyState(view, container)
                }
            }
        }
        7 -> {
            val target = target as TaskQueue
            val runnable = argument as Runnable
            // A false result from offer means the queue refused the runnable, which is reported as
            // IllegalStateException, so trySchedule runs only after a successful enqueue.
            if (!target.pendingRunnables.offer(runnable)) {
                throw IllegalStateException("cannot enqueue any more runnables".toString())
            }
            target.trySchedule()
            return
        }
        8 -> {
            JobInfoSchedulerService.a(
                target as JobInfoSchedulerService,
                argument as JobParameters
            )
        }
        9 -> {
            val target: RemovalListener<Any?, Any?> = target as RemovalListener<Any?, Any?>
            val removalNotification = argument as RemovalNotification<Any?, Any?>
            RemovalListeners.a(
                target,
                removalNotification
            )
        }
        10 -> {
            UserMetadata.b(
                target as UserMetadata,
                argument as List<*>
            )
        }
        11 -> {
            DeviceCacheManager.a(
                target as DeviceCacheManager,
                argument as Context
            )
        }
        12 -> {
            AppStartTrace.e(target as AppStartTrace, argument as TraceMetric.Builder?)
        }
        13 -> {
            val callbacks = target as CaptchaCallbacks
            val result = argument as CaptchaError
            // Wraps the captcha error in an HCaptchaException with no cause and hands it to the
            // failure listener.
            callbacks.listener.onFailure(HCaptchaException(result, null))
        }
        14 -> {
            val callbacks = target as CaptchaCallbacks
            val result = argument as String
            callbacks.listener.onSuccess(result)
        }
        else -> {
            (target as CancellableContinuation<Unit>).resumeUndispatched(argument as HandlerDispatcher, Unit)
        }
    }
  }
}
