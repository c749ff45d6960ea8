package unnamed

public class LaunchBlock(
  private val host: BlockHost,
) {
  /**
   * Runs host.block in a scope built from host.context and the caller's context, then calls
   * onComplete only if block returns normally.
   */
  public suspend fun run(scope: CoroutineScope) {
    val runContext = CoroutineScopeImpl(host.context, scope.coroutineContext)
    host.block(runContext)
    host.onComplete()
  }
}
