/*
 * Lazily computes a value with lock-free publication: several threads may run the initializer at
 * once, but a compare-and-set on field b lets only the first result be stored, and every caller
 * then returns that stored value. UninitializedValue.INSTANCE in b means nothing is stored yet;
 * isInitialized and toString test for it without running the initializer.
 */
package unnamed;

import kotlin.Lazy;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class SafeLazy implements Lazy, Serializable {
   @NotNull
   public static final SafeLazyCompanion Companion = new SafeLazyCompanion(null);
   /**
    * Cleared after a successful store so the initializer and whatever it captures can be released;
    * a null here sends later callers straight to reading b.
    */
   public volatile Function0 initializer;
   // Looked up by name through UPDATER, so it keeps the name "b".
   public volatile Object b;
   public static final AtomicReferenceFieldUpdater UPDATER;

   static {
      UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "b");
   }

   @Override
   public final Object getValue() {
      Object value = this.b;
      Object uninitialized = UninitializedValue.INSTANCE;
      if (value != uninitialized) {
         return value;
      } else {
         Function0 initializer = this.initializer;
         if (initializer != null) {
            // Runs outside any lock, so concurrent callers may each invoke the initializer; only
            // one result survives.
            Object newValue = initializer.invoke();
            AtomicReferenceFieldUpdater updater = UPDATER;

            // The CAS is retried only while b still holds the sentinel; once another thread has
            // stored a value, this thread's result is dropped and the stored one is returned
            // below.
            while(true) {
               if (updater.compareAndSet(this, uninitialized, newValue)) {
                  this.initializer = null;
                  return newValue;
               }

               if (updater.get(this) != uninitialized) {
                  break;
               }
            }
         }

         return this.b;
      }
   }

   @Override
   public boolean isInitialized() {
      return this.b != UninitializedValue.INSTANCE;
   }

   @Override
   public String toString() {
      Object value = this.b;
      String text;
      if (value != UninitializedValue.INSTANCE) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }
}
