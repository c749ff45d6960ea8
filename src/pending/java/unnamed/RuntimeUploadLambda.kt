package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class RuntimeUploadLambda(val owner: ItemAnimation) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused. The job runs on the task runner's dispatcher, and invoke
     * suspends until it finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val taskRunner = owner.taskRunner
        // TaskRunnerJob is a compiled coroutine block taking the scope as receiver
        @Suppress("UNCHECKED_CAST")
        val job = TaskRunnerJob(taskRunner, null) as suspend CoroutineScope.() -> Unit
        withContext(taskRunner.dispatcher, job)
    }
}
