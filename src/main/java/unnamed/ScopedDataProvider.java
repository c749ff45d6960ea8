/*
 * A Flow that can produce a derived Flow from a coroutine context, an int and a buffer overflow
 * policy.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.CoroutineContext;

public interface ScopedDataProvider extends Flow {
    Flow createFlow(CoroutineContext coroutineContext, int i, kotlinx.coroutines.channels.BufferOverflow overflowPolicy);
}
