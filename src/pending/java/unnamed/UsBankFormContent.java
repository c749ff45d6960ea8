/*
 * Captures every input of the Stripe US bank account form. When invoked with two arguments, it
 * passes the captured values in field order to USBankAccountFormKt.g, followed by those two
 * arguments cast to md0 and Integer, and returns g's result. The constructor stores each argument
 * unchanged, so one instance always replays the same captured inputs and only the two invoke
 * arguments differ between calls. Adding, removing or reordering a parameter of g means changing
 * the fields, the constructor and the invoke call together.
 */
package unnamed;

import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormScreenState;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.ui.core.elements.SaveForFutureUseElement;
import com.stripe.android.uicore.elements.AddressController;
import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.PhoneNumberController;
import com.stripe.android.uicore.elements.SameAsShippingElement;
import com.stripe.android.uicore.elements.TextFieldController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UsBankFormContent implements Function2 {
    public final BankFormScreenState screenState;
    public final FormArguments arguments;
    public final boolean enabled;
    public final boolean isProcessing;
    public final boolean isSaveSupported;
    public final TextFieldController nameController;
    public final TextFieldController emailController;
    public final PhoneNumberController phoneController;
    public final AddressController addressController;
    public final IdentifierSpec identifier;
    public final SameAsShippingElement sameAsShippingElement;
    public final SaveForFutureUseElement saveForFutureUseElement;
    public final ColorKey mandateText;
    public final Function0 onSubmit;
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * The three trailing ints are kept exactly as given and are handed to g right after onSubmit;
     * nothing here reads or changes them.
     */
    public UsBankFormContent(BankFormScreenState screenState,
            FormArguments arguments, boolean enabled,
            boolean isProcessing, boolean isSaveSupported,
            TextFieldController nameController, TextFieldController emailController,
            PhoneNumberController phoneController, AddressController addressController,
            IdentifierSpec identifier, SameAsShippingElement sameAsShippingElement,
            SaveForFutureUseElement saveForFutureUseElement,
            ColorKey mandateText, Function0 onSubmit,
            int changedFlags, int changedFlags1, int changedFlags2) {
        super();
        this.screenState = screenState;
        this.arguments = arguments;
        this.enabled = enabled;
        this.isProcessing = isProcessing;
        this.isSaveSupported = isSaveSupported;
        this.nameController = nameController;
        this.emailController = emailController;
        this.phoneController = phoneController;
        this.addressController = addressController;
        this.identifier = identifier;
        this.sameAsShippingElement = sameAsShippingElement;
        this.saveForFutureUseElement = saveForFutureUseElement;
        this.mandateText = mandateText;
        this.onSubmit = onSubmit;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be an md0 and p2 an Integer, or a cast throws ClassCastException before g is
        // called; a null p2 still passes its cast.
        return USBankAccountFormKt.g(this.screenState, this.arguments, this.enabled, this.isProcessing, this.isSaveSupported, this.nameController, this.emailController, this.phoneController, this.addressController, this.identifier, this.sameAsShippingElement, this.saveForFutureUseElement, this.mandateText, this.onSubmit, this.changedFlags, this.changedFlags1, this.changedFlags2, (md0) p1, (Integer) p2);
    }
}
