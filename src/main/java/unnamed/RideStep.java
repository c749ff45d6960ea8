/*
 * Models seven ordered stages of a ride-ordering flow as constants, each carrying a step number.
 * Each stage answers UI questions through predicates: which cards, markers, buttons and pickers
 * are visible, which address type is being edited and which button label resource applies.
 * nextStep finds a successor by step number rather than by ordinal. Some predicates, such as
 * tracksCameraLocation and subscribesToAddressClick, are built from others instead of listing
 * steps.
 */
package unnamed;

import com.taxikey.bratislava.abc.R;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public enum RideStep {
    HELLO(0), SET_PICKUP(1), SET_DROPOFF(2), ORDER_TAXI(3), SEARCHING(4), ARRIVING(5), DRIVING(6);

    /**
     * Built once from values(), so it holds the constants in declaration order; nextStep scans
     * this list.
     */
    private static final kotlin.enums.EnumEntries<RideStep> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * Numbers run 0 to 6 with no gaps or repeats, which nextStep needs to find exactly one
     * successor.
     */
    private final int step;

    private RideStep(int step) {
        this.step = step;
    }

    @NotNull
    public static kotlin.enums.EnumEntries<RideStep> getEntries() {
        return $ENTRIES;
    }

    public final boolean isHello() {
        return (this == HELLO);
    }

    public final boolean isOrderTaxi() {
        return this == ORDER_TAXI;
    }

    // Returns the step whose number follows this one, or null for the last step.
    public final RideStep nextStep() {
        // Linear scan for the entry whose step is one higher. For example, SEARCHING (4) finds
        // ARRIVING (5), while DRIVING (6) matches nothing, so the iterator runs out and next
        // becomes null.
        for (Iterator iterator = getEntries().iterator(); ; ) {
            Object next;
            if (iterator.hasNext()) {
                next = iterator.next();
                RideStep candidate = (RideStep) next;
                if (candidate.step != this.step + 1) {
                    continue;
                }
            } else {
                next = null;
            }

            return (RideStep) next;
        }
    }

    /**
     * Covers HELLO, SET_PICKUP and SET_DROPOFF, the same three steps usesLocation reports.
     */
    public final boolean showsAddressPicker() {
        return this == HELLO || this == SET_PICKUP || this == SET_DROPOFF;
    }

    /**
     * Exactly the four steps that showsAddressPicker excludes.
     */
    public final boolean showsAddresses() {
        return this == ORDER_TAXI || this == SEARCHING || this == ARRIVING || this == DRIVING;
    }

    public final boolean showsCancelButton() {
        return this == SET_PICKUP || this == SET_DROPOFF || this == ORDER_TAXI || this == SEARCHING;
    }

    public final boolean usesLocation() {
        return this == HELLO || this == SET_PICKUP || this == SET_DROPOFF;
    }

    public final boolean showsCandidates() {
        return this == HELLO || this == ORDER_TAXI;
    }

    public final boolean showsPickupMarker() {
        return this == ORDER_TAXI || this == SEARCHING || this == ARRIVING;
    }

    /**
     * Same steps as showsPickupMarker plus DRIVING.
     */
    public final boolean showsDropoffMarker() {
        return this == ORDER_TAXI || this == SEARCHING || this == ARRIVING || this == DRIVING;
    }

    public final boolean showsPolyline() {
        return this == ORDER_TAXI || this == SEARCHING || this == ARRIVING;
    }

    public final boolean showsHelloCard() {
        return this == HELLO;
    }

    public final boolean showsOrderCard() {
        return this == ORDER_TAXI;
    }

    public final boolean showsMenuButton() {
        return this == HELLO || this == ARRIVING || this == DRIVING;
    }

    public final boolean showsOrderModeButtons() {
        return this.isHello();
    }

    /**
     * HELLO shares PICKUP with SET_PICKUP, and the four steps from ORDER_TAXI on all get NONE.
     */
    @NotNull
    public final StopType addressType() {
        StopType stopType;
        switch (this) {
            case HELLO:
            case SET_PICKUP:
                stopType = StopType.PICKUP;
                break;
            case SET_DROPOFF:
                stopType = StopType.DROPOFF;
                break;
            default:
                stopType = StopType.NONE;
                break;
        }

        return stopType;
    }

    public final boolean showsServices() {
        return this == ORDER_TAXI;
    }

    /**
     * Returns a string resource id, or null for HELLO, SEARCHING, ARRIVING and DRIVING, which
     * callers must handle.
     */
    public final Integer continueButtonTextRes() {
        Integer textRes;
        switch (this) {
            case SET_PICKUP:
            case SET_DROPOFF:
                textRes = R.string.button_continue;
                break;
            case ORDER_TAXI:
                textRes = R.string.screen_order_button_taxi;
                break;
            default:
                textRes = null;
                break;
        }

        return textRes;
    }

    public final boolean showsDriverLocation() {
        return this == ARRIVING || this == DRIVING;
    }

    public final boolean showsSearchCard() {
        return this == SEARCHING;
    }

    public final boolean showsTripCard() {
        return this == ARRIVING || this == DRIVING;
    }

    /**
     * True for HELLO, SET_PICKUP, SET_DROPOFF and ORDER_TAXI.
     */
    public final boolean tracksCameraLocation() {
        return this.showsAddressPicker() || this == ORDER_TAXI;
    }

    /**
     * showsAddresses and showsAddressPicker split the seven steps between them, so this is true
     * for every step.
     */
    public final boolean subscribesToAddressClick() {
        return this.showsAddresses() || this.showsAddressPicker();
    }
}
