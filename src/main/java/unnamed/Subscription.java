/*
 * Declares two operations on a subscription: request takes a long count, and cancel takes no
 * arguments.
 */
package unnamed;

public interface Subscription {

  void request(long n);

  void cancel();
}
