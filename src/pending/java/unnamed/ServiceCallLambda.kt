/*
 * Suspends on call(request); service must be a ServiceImpl, or the cast throws.
 */
package unnamed

class ServiceCallLambda(val service: Service, val request: Request2) {

  suspend operator fun invoke(coroutineScope: CoroutineScope2) {
    (service as ServiceImpl).call(request)
  }
}
