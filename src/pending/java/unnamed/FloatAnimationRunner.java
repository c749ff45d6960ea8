/*
 * Single method that takes the adapter, a target float and a continuation, and returns an untyped
 * result.
 */
package unnamed;

public interface FloatAnimationRunner {
    Object animate(DirectionalFloatAdapter animation,
            float targetValue, Continuation2 continuation);
}
