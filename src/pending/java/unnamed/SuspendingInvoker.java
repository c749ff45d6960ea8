/*
 * aj0 subclass that, when resumed with a result, stores it and calls function.a with itself as the
 * third argument.
 */
package unnamed;

public final class SuspendingInvoker extends aj0 {
    public ia receiver;
    public int label;
    public Object result;
    public final ia function;

    public SuspendingInvoker(ia function, zi0 completion) {
        super(completion);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps its other bits, then returns whatever function.a
        // returns.
        this.label |= 0x80000000;
        return this.function.a(null, null, this);
    }
}
