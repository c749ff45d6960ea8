/*
 * Bundles three uses behind one set of fields. With a Glide instance and a list, get() builds a
 * registry through ur1.G0 inside a trace section and rejects re-entry. With a dz0 and a zy0,
 * getFile() and commit() work on that entry and editor under the dz0 lock. a() and unregister()
 * add and remove a default-network callback on a ConnectivityManager obtained from
 * connectivityProvider as a ds1. The third constructor stores a b91, a zr4 and a new cs4 built
 * around this instance.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.os.Trace;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves several unrelated roles; what each field holds depends on the constructor used.
 */
public final class ConnectivityRegistry implements ds1, as4 {
    public final Object connectivityProvider;
    public final Object glide;
    /**
     * Written by a() with whether an active network exists; get() also sets it for the duration of
     * a build and throws if it is already set.
     */
    public boolean connected;
    public final Object networkCallback;

    public ConnectivityRegistry(com.bumptech.glide.a glide, ArrayList connectivityProvider, an3 networkCallback) {
        this.glide = glide;
        this.connectivityProvider = connectivityProvider;
        this.networkCallback = networkCallback;
    }

    @Override
    public final boolean a() {
        // Stored before registering, so it is set even if registration then throws.
        boolean isConnected = ((ConnectivityManager) ((ds1) this.connectivityProvider).get()).getActiveNetwork() != null;
        this.connected = isConnected;
        try {
            ((ConnectivityManager) ((ds1) this.connectivityProvider).get()).registerDefaultNetworkCallback((ConnectivityManager.NetworkCallback) this.networkCallback);
            return true;
        } catch (RuntimeException e) {
            // Level 5 is Log.WARN, matching the Log.w call below.
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e);
            }
            return false;
        }
    }

    @Override
    public final void unregister() {
        ((ConnectivityManager) ((ds1) this.connectivityProvider).get()).unregisterNetworkCallback((ConnectivityManager.NetworkCallback) this.networkCallback);
    }

    public ConnectivityRegistry(dz0 entry, zy0 editor) {
        this.networkCallback = entry;
        this.glide = editor;
        // Null when editor.e is true; getFile() indexes the array only when editor.e is false, so
        // the null is not dereferenced there.
        this.connectivityProvider = editor.e ? null : new boolean[entry.g];
    }

    public final void commit() throws IOException {
        dz0.d((dz0) this.networkCallback, this, false);
    }

    public final File getFile() {
        File file;
        synchronized (((dz0) this.networkCallback)) {
            zy0 o = (zy0) this.glide;
            // Only the editor whose f field points back at this object may hand out the file; for
            // any other, this throws IllegalStateException.
            if (o.f != this) {
                throw new IllegalStateException();
            }
            if (!o.e) {
                ((boolean[]) this.connectivityProvider)[0] = true;
            }
            file = o.d[0];
            ((dz0) this.networkCallback).a.mkdirs();
        }
        return file;
    }

    public ConnectivityRegistry(b91 surfaceManager, zr4 surfaceFactory) {
        this.networkCallback = new cs4(this);
        b91 remoteSurfaceManager = surfaceManager;
        this.connectivityProvider = remoteSurfaceManager;
        this.glide = surfaceFactory;
    }

    @Override // unnamed.ds1
    public final Object get() {
        if (this.connected) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        } else {
            Trace.beginSection("Glide registry");
            this.connected = true;
            // The finally block clears the guard and ends the trace section even when ur1.G0
            // throws, so a failed build does not block later calls.
            try {
                return ur1.G0((com.bumptech.glide.a) this.glide, (List) this.connectivityProvider);
            } finally {
                this.connected = false;
                Trace.endSection();
            }
        }
    }
}
