/*
 * An Identifiable that returns the string it was built with as its id, null included.
 */
package unnamed;

public final class StringIdentifier implements Identifiable {
   public final String idValue;

   public StringIdentifier(String idValue) {
      this.idValue = idValue;
   }

   @Override
   public final String getId() {
      return this.idValue;
   }
}
