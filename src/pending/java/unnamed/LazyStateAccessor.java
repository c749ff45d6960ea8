/*
 * Zero-argument functions that each return one shared object: index 0 gives AppLogger.INSTANCE,
 * and 1 to 4 resolve the lazily created config, repository, client or tracker held by AppHolder.
 * The five INSTANCE constants cover every branch, so callers can pick a constant rather than build
 * new ones.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyStateAccessor extends LambdaBase implements Function0 {
   public static final LazyStateAccessor INSTANCE_0 = new LazyStateAccessor(0);
   public static final LazyStateAccessor INSTANCE_1 = new LazyStateAccessor(1);
   public static final LazyStateAccessor INSTANCE_2 = new LazyStateAccessor(2);
   public static final LazyStateAccessor INSTANCE_3 = new LazyStateAccessor(3);
   public static final LazyStateAccessor INSTANCE_4 = new LazyStateAccessor(4);
   public final int index;

   public LazyStateAccessor(int index) {
      // Arity is 0 for every index; index only chooses the branch.
      super(0);
      this.index = index;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.index){
      case 0:
         result = AppLogger.INSTANCE;
         break;
      case 1:
         // Lazy.getValue builds the value on first access and returns that same value afterwards.
         result = (SharedConfig) AppHolder.configLazy.getValue();
         break;
      case 2:
         result = (SharedRepository) AppHolder.repositoryLazy.getValue();
         break;
      case 3:
         result = (SharedClient) AppHolder.clientLazy.getValue();
         break;
      // Any index other than 0 to 3 yields the tracker.
      default:
         result = (SharedTracker) AppHolder.trackerLazy.getValue();
      }

      return result;
   }
}
