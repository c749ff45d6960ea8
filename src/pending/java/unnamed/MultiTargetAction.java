/*
 * A one-argument callback that forwards the stored flag, two captured objects and its argument to
 * one of two static functions. target 0 calls LinkInlineSignupKt with a coroutine scope, a signup
 * handle and the argument as SignupFieldState; any other target calls HtmlKt with a Function0, a
 * Context and the argument as a List.
 */
package unnamed;

import android.content.Context;

import com.stripe.android.link.ui.inline.LinkInlineSignupKt;
import com.stripe.android.uicore.text.HtmlKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiTargetAction implements Function1 {
   public final int target;
   public final boolean flag;
   public final Object first;
   public final Object second;

   public MultiTargetAction(boolean flag, Object first, Object second, int target) {
      this.target = target;
      this.flag = flag;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object argument) {
      Object result;
      switch(this.target){
      case 0:
         result = LinkInlineSignupKt.g(this.flag, (CoroutineScope2)this.first, (InlineSignupHandle)this.second, (SignupFieldState)argument);
         break;
      default:
         result = HtmlKt.c(this.flag, (Function0)this.first, (Context)this.second, (List)argument);
      }

      return result;
   }
}
