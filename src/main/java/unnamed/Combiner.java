/*
 * Declares one operation that reduces two long values to a single long.
 */
package unnamed;

public interface Combiner {
   long combine(long first, long second);
}
