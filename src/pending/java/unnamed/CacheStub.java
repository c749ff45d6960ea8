/*
 * A final subclass of StubBase with no members of its own.
 */
package unnamed;

public final class CacheStub extends StubBase {
   public CacheStub() {
      super();
   }
}
