/*
 * A zero-argument function whose invoke always returns null; the shared instance serves callers
 * that need a no-op Function0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NullFunction extends LambdaBase implements Function0 {
    public static final NullFunction instance = new NullFunction(0);

    @Override
    public final Object invoke() {
        return null;
    }

    public NullFunction(int arity) {
        super(arity);
    }
}
