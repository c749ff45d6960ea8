/*
 * A two-argument Compose callback that re-invokes one of five composable functions with the values
 * captured at construction. kind selects the target; owner is passed as a Modifier for kinds 0 to
 * 3 and as a BacsMandateConfirmationViewModel for any other kind, while both int fields go through
 * unchanged. The composer and changed-flags arguments arrive as plain Objects and are cast before
 * each call.
 */
package unnamed;

import com.stripe.android.common.ui.LoadingIndicatorKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationViewModel;
import com.stripe.android.paymentsheet.ui.SelectedBadgeKt;
import com.stripe.android.paymentsheet.ui.WalletsDividerKt;
import com.stripe.android.ui.core.elements.AffirmElementUIKt;

import kotlin.jvm.functions.Function2;

public final class ComposableRenderer implements Function2 {
   /**
    * 0 targets LoadingIndicatorKt, 1 SelectedBadgeKt, 2 WalletsDividerKt, 3 AffirmElementUIKt, and
    * any other value BacsMandateConfirmationFormKt.
    */
   public final int kind;
   /**
    * Its runtime type must match the cast in the chosen branch, or invoke throws
    * ClassCastException.
    */
   public final Object owner;
   public final int modifierFlags;
   public final int layoutFlags;

   /**
    * Argument order differs from field order: the first int becomes modifierFlags, the third
    * layoutFlags, and kind comes last.
    */
   public ComposableRenderer(int modifierFlags, Object owner, int layoutFlags, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.modifierFlags = modifierFlags;
      this.layoutFlags = layoutFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Object result;
      switch(this.kind){
      case 0:
         result = LoadingIndicatorKt.b((Modifier)this.owner, this.modifierFlags, this.layoutFlags, (Composer)composer, (Integer)changed);
         break;
      case 1:
         result = SelectedBadgeKt.a((Modifier)this.owner, this.modifierFlags, this.layoutFlags, (Composer)composer, (Integer)changed);
         break;
      case 2:
         result = WalletsDividerKt.b((Modifier)this.owner, this.modifierFlags, this.layoutFlags, (Composer)composer, (Integer)changed);
         break;
      case 3:
         result = AffirmElementUIKt.a((Modifier)this.owner, this.modifierFlags, this.layoutFlags, (Composer)composer, (Integer)changed);
         break;
      default:
         result = BacsMandateConfirmationFormKt.a((BacsMandateConfirmationViewModel)this.owner, this.modifierFlags, this.layoutFlags, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}
