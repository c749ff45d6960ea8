/*
 * Holds one shared fixed pool of two threads for background work.
 */
package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BackgroundExecutor {
    @JvmField
    val EXECUTOR: ExecutorService = Executors.newFixedThreadPool(2)
}
