/*
 * A one-argument function object whose work is picked by kind and uses two captured receivers.
 * Kind 0 passes an animation frame's current value and converted velocity to a two-argument
 * callback. Any other kind ignores its argument and calls execute, which adds the second receiver
 * to a list on the first and returns an ActionResult pairing them; kind 3 adds nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionFunction3 extends LambdaBase implements Function1 {
    public final int kind;
    public final Object receiver$1;
    public final Object receiver$0;

    public ActionFunction3(int kind, Object receiver1, Object receiver0) {
        super(1);
        this.kind = kind;
        this.receiver$1 = receiver1;
        this.receiver$0 = receiver0;
    }

    /**
     * The result code is kind minus one for kinds 1 to 3, and 3 for any other kind. For example,
     * kind 2 adds the child to node.children and returns ActionResult(1, node, child).
     */
    public final Action execute() {
        switch (this.kind) {
            case 1: {
                CallbackRegistry registry = (CallbackRegistry) this.receiver$1;
                RegisteredCallback callback = (RegisteredCallback) this.receiver$0;
                registry.callbacks.add(callback);
                // Registering a callback also sets enabled to true, whether or not it already was.
                registry.enabled.setValue(Boolean.TRUE);
                return new ActionResult(0, registry, callback);
            }
            case 2: {
                GraphNode node = (GraphNode) this.receiver$1;
                GraphNode child = (GraphNode) this.receiver$0;
                node.children.add(child);
                return new ActionResult(1, node, child);
            }
            case 3: {
                GraphNode node = (GraphNode) this.receiver$1;
                Attachment attachment = (Attachment) this.receiver$0;
                return new ActionResult(2, node, attachment);
            }
            default: {
                GraphNode node = (GraphNode) this.receiver$1;
                Observer observer = (Observer) this.receiver$0;
                node.observers.add(observer);
                return new ActionResult(3, node, observer);
            }
        }
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0: {
                AnimationFrame frame = (AnimationFrame) o;
                ((Function2) this.receiver$1).invoke(frame.valueState.getValue(),
                        ((ValueConverter) this.receiver$0).convertFromVector.invoke(frame.velocity));
                return Unit.INSTANCE;
            }
            default: {
                DisposableScope scope = (DisposableScope) o;
                return execute();
            }
        }
    }
}
