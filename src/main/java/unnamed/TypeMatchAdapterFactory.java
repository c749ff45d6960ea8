/*
 * A Gson TypeAdapterFactory that hands out one fixed adapter for exactly two raw classes and
 * returns null for every other type, which lets Gson move on to its next factory. Matching
 * compares raw classes by reference, so subclasses and a TypeToken's generic arguments play no
 * part. variant only changes the order in which toString prints the two class names; both create
 * branches do the same thing.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class TypeMatchAdapterFactory implements TypeAdapterFactory {
   public final Class leftType;
   public final Class rightType;
   public final TypeAdapter adapter;
   public final int variant;

   public TypeMatchAdapterFactory(Class leftType, Class rightType, TypeAdapter adapter, int variant) {
      this.variant = variant;
      this.leftType = leftType;
      this.rightType = rightType;
      this.adapter = adapter;
   }

   @Override
   public final TypeAdapter create(Gson gson, TypeToken typeToken) {
      int i = this.variant;
      TypeAdapter adapter = this.adapter;
      Class rightType = this.rightType;
      Class leftType = this.leftType;
      switch (i) {
         case 0:
            Class rawType = typeToken.getRawType();
            // With leftType Integer.class and rightType int.class, for example, a request for
            // Integer or int gets adapter, while Number gets null.
            if (rawType != leftType && rawType != rightType) {
               return null;
            } else {
               return adapter;
            }
         default:
            Class otherRawType = typeToken.getRawType();
            if (otherRawType != leftType && otherRawType != rightType) {
               return null;
            } else {
               return adapter;
            }
      }
   }

   @Override
   public final String toString() {
      int i = this.variant;
      TypeAdapter adapter = this.adapter;
      Class rightType = this.rightType;
      Class leftType = this.leftType;
      switch (i) {
         case 0:
            return "Factory[type=" + rightType.getName() + "+" + leftType.getName() + ",adapter=" + adapter + "]";
         default:
            return "Factory[type=" + leftType.getName() + "+" + rightType.getName() + ",adapter=" + adapter + "]";
      }
   }
}
