/*
 * Abstract back-press callback that holds a coroutine scope; enabled sets its initial state.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import kotlinx.coroutines.CoroutineScope;

public abstract class ScopedState extends OnBackPressedCallback {

    public final CoroutineScope owner;

    public ScopedState(boolean enabled,  CoroutineScope owner) {
        super(enabled);
        this.owner = owner;
        // A null owner throws NullPointerException here.
        owner.getClass();
    }

    public final CoroutineScope getOwner() {
        return this.owner;
    }


}
