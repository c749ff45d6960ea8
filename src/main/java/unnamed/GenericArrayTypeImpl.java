/*
 * Reflection type for an array whose component may be generic. The component is canonicalized with
 * Gson's $Gson$Types when the object is built. Equality is delegated to $Gson$Types.equals and
 * works against any GenericArrayType. The hash comes from the component, and toString appends "[]"
 * to the component's type name.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
   public final Type componentType;

   public GenericArrayTypeImpl(Type componentType) {
      // A null component fails here with NullPointerException, before canonicalizing starts.
      Objects.requireNonNull(componentType);
      this.componentType = com.google.gson.internal.$Gson$Types.canonicalize(componentType);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof GenericArrayType && com.google.gson.internal.$Gson$Types.equals(this, (GenericArrayType)other)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Type getGenericComponentType() {
      return this.componentType;
   }

   @Override
   public final int hashCode() {
      return this.componentType.hashCode();
   }

   @Override
   public final String toString() {
      return com.google.gson.internal.$Gson$Types.typeToString(this.componentType) + "[]";
   }
}
