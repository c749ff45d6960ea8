package unnamed

import com.stripe.android.uicore.elements.Controller
internal suspend fun Controller.terminate() {
    // The state is set first, so the state is already changed when completeTermination runs.
    state = ControllerState.TERMINATING
    completeTermination()
}
