/*
 * Extends StateHolderBase with two independent ValueSlot fields, each created along with the
 * holder.
 */
package unnamed;

public final class DualStateHolder extends StateHolderBase {
   public final ValueSlot firstState = new ValueSlot();
   public final ValueSlot secondState = new ValueSlot();
}
