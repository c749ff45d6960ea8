/*
 * Exposes a Flow of data and a suspend-style collect call that takes a two-argument callback.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.functions.Function2;

public interface CollectionSource {
    Object collectAndAwait(Function2 function2, Continuation2 continuation2);

    Flow getData();
}
