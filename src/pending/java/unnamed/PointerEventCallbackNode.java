/*
 * Pointer input handler that forwards every pointer event to the callback given at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PointerEventCallbackNode extends androidx.compose.ui.a implements PointerInputHandler {
    public final Function1 callback;

    public PointerEventCallbackNode(Function1 function1) {
        super();
        this.callback = function1;
    }

    /**
     * Returns false here and in getInterceptsPointer, and onPointerEvent still hands each event to
     * the callback.
     */
    @Override
    public final boolean getConsumesPointer() {
        return false;
    }

    @Override
    public final boolean getInterceptsPointer() {
        return false;
    }

    @Override
    public final void onPointerEvent(PointerEventSnapshot event) {
        this.callback.invoke(event);
    }
}
