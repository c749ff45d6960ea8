package unnamed

//Дожидается задачи и в любом случае убирает ключ из реестра
class _RemoveAfterSuspendJob(
    private val task: Settleable,
    private val registry: SettleCoordinator,
    private val key: SettleHandle
) {
    suspend fun run() {
        try {
            task.settle()
        } finally {
            // Runs even when settle throws or the coroutine is cancelled, so the key never stays
            // in the registry.
            registry.activeHandles.remove(key)
        }
    }
}
