/*
 * Chooses by kind: 1 picks InputStream, the name VoucherRepository and its initializer. Any other
 * value picks ParcelFileDescriptor, PromotionRepository and its initializer.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class RepositoryLoader extends ContextHolder {
   public RepositoryLoader(Context context, int kind) {
      super(context, kind != 1 ? ParcelFileDescriptor.class : InputStream.class);
   }

   public RepositoryLoader(int kind) {
      super(kind != 1 ? "PromotionRepository" : "VoucherRepository");
      if (kind != 1) {
         LazyFactory.lazy(PromotionRepositoryInitializer.INSTANCE);
      } else {
         LazyFactory.lazy(VoucherRepositoryInitializer.INSTANCE);
      }
   }
}
