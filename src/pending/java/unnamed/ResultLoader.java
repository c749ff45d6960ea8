/*
 * A Callable that runs ResultWorker.loadSync with the key, context, request and flags captured at
 * construction, usable wherever a Callable is accepted. Any mode other than 0 turns a thrown
 * failure into a LoadResult built with -3 instead of throwing.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class ResultLoader implements Callable {
   public final int mode;
   public final String key;
   public final Context context;
   public final LoadRequest source;
   public final int flags;

   /**
    * mode is the last constructor argument, after flags.
    */
   public ResultLoader(String key, Context context, LoadRequest source, int flags, int mode) {
      this.mode = mode;
      this.key = key;
      this.context = context;
      this.source = source;
      this.flags = flags;
   }

   @Override
   public final Object call() {
      String key = this.key;
      Context context = this.context;
      LoadRequest source = this.source;
      int flags = this.flags;
      int mode = this.mode;
      Object result;
      switch(mode){
      case 0:
         // Mode 0 lets load failures propagate to the caller
         result = ResultWorker.loadSync(key, context, source, flags);
         break;
      default:
         LoadResult loaded;
         try {
            loaded = ResultWorker.loadSync(key, context, source, flags);
         } catch (Throwable throwable) {
            loaded = new LoadResult(-3);
         }
         result = loaded;
      }

      return result;
   }
}
