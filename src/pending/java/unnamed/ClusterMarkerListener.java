/*
 * Routes Google Maps marker and info-window callbacks to a cluster renderer's static handlers. One
 * object serves three listener interfaces. Info-window clicks and marker clicks go to the same
 * handler whatever the kind, while kind chooses the long-click handler.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultAdvancedMarkersClusterRenderer;

public final class ClusterMarkerListener implements GoogleMap.OnInfoWindowLongClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    public final int kind;
    public final DefaultAdvancedMarkersClusterRenderer renderer;

    public ClusterMarkerListener(DefaultAdvancedMarkersClusterRenderer defaultAdvancedMarkersClusterRenderer, int i) {
        this.kind = i;
        this.renderer = defaultAdvancedMarkersClusterRenderer;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
    public final void onInfoWindowClick(Marker marker) {
        DefaultAdvancedMarkersClusterRenderer.d(this.renderer, marker);
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnInfoWindowLongClickListener
    public final void onInfoWindowLongClick(Marker marker) {
        // Kind 0 sends long clicks to c, and any other value, negative included, sends them to b;
        // both receive the renderer and the marker.
        switch (this.kind) {
            case 0:
                DefaultAdvancedMarkersClusterRenderer.c(this.renderer, marker);
                return;
            default:
                DefaultAdvancedMarkersClusterRenderer.b(this.renderer, marker);
                return;
        }
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
    public final boolean onMarkerClick(Marker marker) {
        // Returns the renderer's answer, which the map treats as whether the click was consumed.
        return DefaultAdvancedMarkersClusterRenderer.a(this.renderer, marker);
    }
}
