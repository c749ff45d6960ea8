package unnamed;

import com.google.android.gms.maps.model.Marker;
/**
 * Marker implementation with no state or behavior of its own.
 */
public final class EmptyMarker implements Marker {
}
