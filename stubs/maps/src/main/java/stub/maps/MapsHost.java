package stub.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.widget.FrameLayout;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Stand-in for the Google Maps host of Google Play services, which these machines lack (a host
 * program, not rebuilt). The app's play-services-maps MapView gets every delegate from the maps
 * creator that com.google.android.gms.maps.internal.zzcc keeps once it has loaded it; install()
 * puts this host's creator there, so MapView, MapsInitializer, CameraUpdateFactory and
 * BitmapDescriptorFactory work as the library's code expects. The map draws nothing: it keeps its
 * camera (moves and animations land at once, then the camera idles), its markers and polylines,
 * its padding and a projection around the camera, and calls the app's listeners.
 */
public final class MapsHost {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MapsHost() {
    }

    /** Makes this host the maps creator of the library (idempotent). */
    public static void install() {
        try {
            Field creator = Class.forName("com.google.android.gms.maps.internal.zzcc").getDeclaredField("zzc");
            creator.setAccessible(true);
            creator.set(null, proxy("com.google.android.gms.maps.internal.zzf", new Creator()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("play-services-maps changed: no maps creator to stand in for", e);
        }
    }

    /** A binder interface of the library, answered by a handler that dispatches on the method's name. */
    static Object proxy(String iface, Handled handled) {
        try {
            Class<?> type = Class.forName(iface);
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals": return self == args[0];
                        case "hashCode": return System.identityHashCode(self);
                        default: return iface + "@" + Integer.toHexString(System.identityHashCode(self));
                    }
                }
                Object result = handled.call(self, method.getName(), args == null ? new Object[0] : args);
                return result != null || !method.getReturnType().isPrimitive() ? result : defaultOf(method);
            });
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object defaultOf(Method method) {
        Class<?> t = method.getReturnType();
        if (t == boolean.class) return false;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == long.class) return 0L;
        if (t == void.class) return null;
        return 0;
    }

    /** Calls the no-argument method of a listener the library passed (its binder stub). */
    static void signal(Object listener, String name, Object... args) {
        if (listener == null) return;
        for (Method m : listener.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    m.invoke(listener, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }

    interface Handled {
        Object call(Object self, String method, Object[] args) throws Exception;
    }

    /** The maps creator (zzf): the camera-update and bitmap factories, and a delegate for each MapView. */
    static final class Creator implements Handled {
        @Override
        public Object call(Object self, String method, Object[] args) {
            switch (method) {
                case "zzd": return 1; // the renderer: not the latest one, so no renderer switch is asked
                case "zze": return proxy("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", new CameraUpdates());
                case "zzj": return proxy("com.google.android.gms.internal.maps.zzi", (s, m, a) -> ObjectWrapper.wrap(a.length > 0 ? a[0] : m));
                case "zzg": return proxy("com.google.android.gms.maps.internal.IMapViewDelegate",
                    new MapViewHost((Context) ObjectWrapper.unwrap((IObjectWrapper) args[0])));
                default: return null;
            }
        }
    }

    /** Camera updates: each is a change of the camera position, applied by the map. */
    static final class CameraUpdates implements Handled {
        @Override
        public Object call(Object self, String method, Object[] a) {
            UnaryOperator<CameraPosition> update;
            switch (method) {
                case "newCameraPosition": update = c -> (CameraPosition) a[0]; break;
                case "newLatLng": update = c -> new CameraPosition((LatLng) a[0], c.zoom, c.tilt, c.bearing); break;
                case "newLatLngZoom": update = c -> new CameraPosition((LatLng) a[0], (Float) a[1], c.tilt, c.bearing); break;
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize": update = c -> fit((LatLngBounds) a[0]); break;
                case "zoomTo": update = c -> new CameraPosition(c.target, (Float) a[0], c.tilt, c.bearing); break;
                case "zoomBy":
                case "zoomByWithFocus": update = c -> new CameraPosition(c.target, c.zoom + (Float) a[0], c.tilt, c.bearing); break;
                case "zoomIn": update = c -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing); break;
                case "zoomOut": update = c -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing); break;
                default: update = c -> c; // scrollBy: the map has no pixels to scroll
            }
            return ObjectWrapper.wrap(update);
        }

        /** The camera on the bounds' centre, zoomed so that the larger span fills the map. */
        static CameraPosition fit(LatLngBounds b) {
            double span = Math.max(b.northeast.latitude - b.southwest.latitude, b.northeast.longitude - b.southwest.longitude);
            float zoom = span <= 0 ? 18f : (float) Math.min(18, Math.max(2, Math.log(360 / span) / Math.log(2)));
            return new CameraPosition(b.getCenter(), zoom, 0, 0);
        }
    }

    /** The delegate of one MapView: its (empty) view and its map. */
    static final class MapViewHost implements Handled {
        private final FrameLayout view;
        private final Object map;

        MapViewHost(Context context) {
            view = new FrameLayout(context);
            map = proxy("com.google.android.gms.maps.internal.IGoogleMapDelegate", new MapHost());
        }

        @Override
        public Object call(Object self, String method, Object[] args) {
            switch (method) {
                case "getView": return ObjectWrapper.wrap(view);
                case "getMap": return map;
                case "getMapAsync":
                    MAIN.post(() -> signal(args[0], "zzb", map));
                    return null;
                default: return null; // the lifecycle calls
            }
        }
    }

    /** The map: camera, listeners, markers and polylines. */
    static final class MapHost implements Handled {
        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
        private final Map<String, Object> listeners = new HashMap<>();
        private final Object ui = proxy("com.google.android.gms.maps.internal.IUiSettingsDelegate", (s, m, a) -> null);
        private boolean myLocationEnabled;
        private int markers;

        @Override
        public Object call(Object self, String method, Object[] a) {
            switch (method) {
                case "getCameraPosition": return camera;
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    move((IObjectWrapper) a[0], a.length > 1 ? a[a.length - 1] : null);
                    return null;
                case "getUiSettings": return ui;
                case "getProjection": return proxy("com.google.android.gms.maps.internal.IProjectionDelegate", new Projection(camera));
                case "getMaxZoomLevel": return 21f;
                case "getMinZoomLevel": return 2f;
                case "setMyLocationEnabled": myLocationEnabled = (Boolean) a[0]; return null;
                case "isMyLocationEnabled": return myLocationEnabled;
                case "addMarker": return proxy("com.google.android.gms.internal.maps.zzah", new MarkerHost((MarkerOptions) a[0], "m" + markers++));
                case "addPolyline": return proxy("com.google.android.gms.internal.maps.zzap", (s, m, x) -> "zzh".equals(m) ? System.identityHashCode(s) : null);
                case "setOnMapLoadedCallback":
                    if (a[0] != null) MAIN.post(() -> signal(a[0], "zzb"));
                    return null;
                default:
                    if (method.startsWith("setOn") && a.length == 1) listeners.put(method, a[0]);
                    return null;
            }
        }

        /** The camera moves at once: the move starts (by the app), goes on, and the camera idles. */
        @SuppressWarnings("unchecked")
        private void move(IObjectWrapper update, Object callback) {
            camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap(update)).apply(camera);
            signal(listeners.get("setOnCameraMoveStartedListener"), "zzb", 3); // REASON_DEVELOPER_ANIMATION
            signal(listeners.get("setOnCameraMoveListener"), "zzb");
            if (callback instanceof IInterface) signal(callback, "zzb");
            MAIN.post(() -> signal(listeners.get("setOnCameraIdleListener"), "zzb"));
        }
    }

    /** A marker: where the app put it, turned and drawn. */
    static final class MarkerHost implements Handled {
        private final String id;
        private LatLng position;
        private float rotation, alpha, zIndex;
        private boolean visible;
        private IObjectWrapper icon, tag;

        MarkerHost(MarkerOptions options, String id) {
            this.id = id;
            position = options.getPosition();
            rotation = options.getRotation();
            alpha = options.getAlpha();
            zIndex = options.getZIndex();
            visible = options.isVisible();
        }

        @Override
        public Object call(Object self, String method, Object[] a) {
            switch (method) {
                case "zzj": return position;
                case "zzw": position = (LatLng) a[0]; return null;
                case "zze": return rotation;
                case "zzx": rotation = (Float) a[0]; return null;
                case "zzd": return alpha;
                case "zzp": alpha = (Float) a[0]; return null;
                case "zzf": return zIndex;
                case "zzC": zIndex = (Float) a[0]; return null;
                case "zzI": return visible;
                case "zzB": visible = (Boolean) a[0]; return null;
                case "zzt": icon = (IObjectWrapper) a[0]; return null;
                case "zzi": return tag;
                case "zzz": tag = (IObjectWrapper) a[0]; return null;
                case "zzk": return id;
                case "zzg": return id.hashCode();
                case "zzE": return self == a[0];
                default: return null; // remove, titles, anchors, info windows
            }
        }
    }

    /** Screen points around the camera at the map's scale (256 px a world at zoom 0). */
    static final class Projection implements Handled {
        private final CameraPosition camera;

        Projection(CameraPosition camera) {
            this.camera = camera;
        }

        private double scale() {
            return 256 * Math.pow(2, camera.zoom) / 360;
        }

        @Override
        public Object call(Object self, String method, Object[] a) {
            switch (method) {
                case "toScreenLocation":
                case "toScreenLocationWithAltitude": {
                    LatLng p = (LatLng) a[0];
                    return ObjectWrapper.wrap(new Point((int) Math.round((p.longitude - camera.target.longitude) * scale()),
                        (int) Math.round((camera.target.latitude - p.latitude) * scale())));
                }
                case "fromScreenLocation": {
                    Point p = (Point) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    return new LatLng(camera.target.latitude - p.y / scale(), camera.target.longitude + p.x / scale());
                }
                case "getVisibleRegion": {
                    double d = 540 / scale();
                    LatLng sw = new LatLng(camera.target.latitude - d, camera.target.longitude - d);
                    LatLng ne = new LatLng(camera.target.latitude + d, camera.target.longitude + d);
                    return new VisibleRegion(new LatLng(sw.latitude, sw.longitude), new LatLng(sw.latitude, ne.longitude),
                        new LatLng(ne.latitude, sw.longitude), ne, new LatLngBounds(sw, ne));
                }
                default: return null;
            }
        }
    }
}
