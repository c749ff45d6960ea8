/*
 * Two-argument function whose kind selects among seven behaviours. Six of them forward a stored
 * target and both arguments to static card-widget, customer-sheet or manage-screen functions. The
 * default kind folds coroutine context elements to check that a flow emission comes from its
 * collecting coroutine. In that fold the first argument is a running count and the second is the
 * current element. The result is the next count, or Integer.MIN_VALUE on a mismatch.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.customersheet.util.CustomerSheetUtilsKt;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.paymentsheet.verticalmode.DefaultManageScreenInteractor;
import com.stripe.android.view.CardFormView;
import com.stripe.android.view.CardInputWidget;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CardWidgetViewModel;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class DispatchingFunction2 implements Function2 {
    public final int kind;
    public final Object target;

    public DispatchingFunction2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object a, Object b) {
        Object target = this.target;
        // Kinds 2 to 5 each pass a LifecycleOwner and a CardWidgetViewModel to the matching card
        // view's static handler; kinds 0 and 1 use payment-method and manage-screen helpers.
        switch (kind) {
            case 0:
                return CustomerSheetUtilsKt.a((PaymentMethod) target, (PaymentMethod) a, (PaymentMethod) b);
            case 1:
                return DefaultManageScreenInteractor.a((DefaultManageScreenInteractor) target, (List) a, (String) b);
            case 2:
                return CardFormView.c((CardFormView) target, (LifecycleOwner) a, (CardWidgetViewModel) b);
            case 3:
                return CardInputWidget.a((CardInputWidget) target, (LifecycleOwner) a, (CardWidgetViewModel) b);
            case 4:
                return CardMultilineWidget.h((CardMultilineWidget) target, (LifecycleOwner) a, (CardWidgetViewModel) b);
            case 5:
                return CardNumberEditText.d((CardNumberEditText) target, (LifecycleOwner) a, (CardWidgetViewModel) b);
            default:
                int i;
                // In the default kind, target is the continuation whose collectContext holds the
                // elements seen when collection started.
                ScopedContinuation scopedContinuation = (ScopedContinuation) target;
                int intValue = ((Integer) a).intValue();
                CoroutineContext.Element element = (CoroutineContext.Element) b;
                CoroutineContext.Key key = element.getKey();
                // Looks up the element stored under the same key in the collecting context, for
                // comparison with the emitting one.
                CoroutineContext.Element element2 = scopedContinuation.collectContext.getElement(key);
                // For the EmptyMarker key, the two elements do not have to be identical, as long
                // as walking up from the emitting element reaches the collecting one.
                if (key == EmptyMarker.KEY) {
                    Priority priority = (Priority) element2;
                    Priority priority2 = (Priority) element;
                    // Walk up the parents until the expected one or a non-scope element is reached
                    while (true) {
                        // Running off the chain leaves null, which passes the check below only
                        // when the collecting context also has no element for this key.
                        if (priority2 == null) {
                            priority2 = null;
                            break;
                        } else if (priority2 == priority) {
                            break;
                        } else {
                            // Only ResumableContinuation elements have a parent handle to follow;
                            // any other type stops the walk at the element it is on.
                            if (priority2 instanceof ResumableContinuation) {
                                ResumableContinuation resumableContinuation = (ResumableContinuation) priority2;
                                // Reads the parent handle through JobState's field accessor; a
                                // missing handle ends the chain as null.
                                ChildLink childLink = (ChildLink) JobState.parentHandle.get(resumableContinuation);
                                priority2 = childLink != null ? childLink.getParent() : null;
                            } else {
                                break;
                            }
                        }
                    }
                    // A walk that ended anywhere except the collecting element means the emission
                    // came from a different coroutine, which is rejected with this message.
                    if (priority2 != priority) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + priority2 + ", expected child of " + priority + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // Counts the element only when the collecting context had one; for example,
                    // count 2 becomes 3, but stays 2 when that context has no element for this
                    // key.
                    i = priority != null ? intValue + 1 : intValue;
                } else {
                    // Other keys must hold the very same element in both contexts; a match adds
                    // one (2 becomes 3), and any difference returns Integer.MIN_VALUE.
                    i = element != element2 ? Integer.MIN_VALUE : intValue + 1;
                }
                return Integer.valueOf(i);
        }
    }
}
