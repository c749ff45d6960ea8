/*
 * A Kotlin function type that takes three untyped arguments and returns an untyped result.
 */
package unnamed;

public interface TriFunction extends kotlin.Function
{
    Object invoke(final Object first, final Object second, final Object third);
}
