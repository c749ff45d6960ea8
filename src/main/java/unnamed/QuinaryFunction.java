/*
 * Kotlin Function type taking five untyped arguments and returning one.
 */
package unnamed;

import kotlin.Function;
public interface QuinaryFunction extends Function {
    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5);
}
