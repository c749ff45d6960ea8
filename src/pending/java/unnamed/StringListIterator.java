/*
 * A read-only ListIterator over a StringList's values that starts at the given position, forwards
 * navigation to the underlying iterator and casts each element to String. add, set and remove
 * always throw UnsupportedOperationException. add and set cast their argument to String first, so
 * a non-String argument fails with ClassCastException instead.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
   public final ListIterator delegate;

   public StringListIterator(StringList list, int position) {
      this.delegate = list.values.listIterator(position);
   }

   @Override
   public void add(Object o) {
      String element = (String)o;
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean hasNext() {
      return this.delegate.hasNext();
   }

   @Override
   public boolean hasPrevious() {
      return this.delegate.hasPrevious();
   }

   @Override
   public String next() {
      return (String)this.delegate.next();
   }

   @Override
   public int nextIndex() {
      return this.delegate.nextIndex();
   }

   @Override
   public String previous() {
      return (String)this.delegate.previous();
   }

   @Override
   public int previousIndex() {
      return this.delegate.previousIndex();
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException();
   }

   @Override
   public void set(Object o) {
      String element = (String)o;
      throw new UnsupportedOperationException();
   }
}
