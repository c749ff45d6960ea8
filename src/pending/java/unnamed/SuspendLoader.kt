/*
 * Suspends while the input service of the composition's view runs its event loop.
 */
package unnamed

class SuspendLoader(private val composition: gv5) {

    suspend fun load() {
        val inputService = composition.view.inputService
        inputService.runEventLoop()
    }
}
