/*
 * A zero-argument function that, on invoke, calls one of two Stripe UI helpers with the stored
 * target, chosen by kind.
 */
package unnamed;

import com.stripe.android.uicore.elements.AddressElementKt;
import com.stripe.android.uicore.elements.AddressTextFieldController;
import com.stripe.android.uicore.elements.AddressTextFieldUIKt;
import com.stripe.android.uicore.elements.AddressType;

import kotlin.jvm.functions.Function0;

public final class AddressFunction implements Function0 {

  /**
   * A value of 0 selects the AddressElementKt call; any other value selects the
   * AddressTextFieldUIKt call.
   */
  public final int kind;

  /**
   * Must match kind: an AddressType for 0 and an AddressTextFieldController otherwise, or invoke
   * throws ClassCastException.
   */
  public final Object target;

  public AddressFunction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    var kind = this.kind;
    var target = this.target;
    switch (kind) {
      case 0:
        return AddressElementKt.a((AddressType) target);
      default:
        return AddressTextFieldUIKt.c((AddressTextFieldController) target);
    }
  }
}
