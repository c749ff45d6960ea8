/*
 * Runs one of several actions chosen by an integer tag, behind a no-argument function interface.
 * invoke() returns a description string for tag 16 and otherwise calls runAction() and returns
 * Unit. runAction() navigates back through a login router for tag 21, and for every other tag
 * sends an update-screenshot mutation. The target's runtime type must match what its tag expects,
 * or the cast throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.taxikey.passenger.presentation.login.LoginActivity
import java.io.File
import okio.Okio

// Shared lambda body; the tag selects which action runs for the given target.
public class ActionFunction2(val target: Any, val tag: Int) : LambdaBase(0), () -> Any? {

    fun runAction() {
        when(tag) {
            // Tag 21 expects a LoginNamePresenter whose router value is a LoginRouterImpl.
            21 -> {
                val target = target as LoginNamePresenter
                (target.router.value as LoginRouterImpl).goBack()
                return
            }
            else -> {
                // Every tag other than 21 reaches this branch, so target must be Credentials here.
                val target = target as Credentials
                val repository = Logger2.repository.value as ScreenshotRepositoryImpl
                val id = target.id
                val url = target.url()
                val dataSource = repository.dataSource.value as ScreenshotDataSourceImpl
                val mutation = UpdateScreenshotMutation(id, url)
                val client = dataSource.client()
                val observable = client.mutation(mutation).toRx().toObservable()
                // The start time is taken while the chain is built and passed to RequestTimer
                // along with the operation name.
                val startTime = nowMillis()
                val single = observable.singleOrError()
                    .flatMap(RequestTimer(3, "update-screenshot", startTime))
                val completable = single.flatMapCompletable(
                    CompletableAdapter(3, ScreenshotResultCheck.INSTANCE)
                )
                // The subscription result is discarded. Completion goes to a no-op callback and
                // errors go to ScreenshotErrorHandler.
                RxUtils.subscribeBy(RxUtils.applySchedulers(completable), null, Callbacks.NO_OP, ScreenshotErrorHandler.INSTANCE, 19)
                return
            }
        }
    }

    public override fun invoke(): Any? {
        when(tag) {
            // The listed tags and the else branch do the same work, so only tag 16 behaves
            // differently.
            0, 1, 10, 14, 17, 18, 21, 22, 23, 24, 25 -> {
                runAction()
                return Unit
            }
            16 -> {
                val target = target as RuntimeAttributesInput
                return "pushRuntime $target"
            }
            else -> {
                runAction()
                return Unit
            }
        }
    }


}
