/*
 * Turns an Android service binding into a client object and hands it to a subclass callback. When
 * the system reports the connection, the binder becomes a TabsService: the in-process interface is
 * used directly if it is one, and otherwise the binder is wrapped in a proxy. That service, the
 * component name and the stored context then form a ConnectedTabsClient.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

/**
 * The application context must be set before the service binds. Subclasses receive the client
 * through onCustomTabsServiceConnected.
 */
public abstract class CustomTabsConnection implements ServiceConnection
{
    /**
     * Stays null until setApplicationContext runs; onServiceConnected reads it both for its guard
     * and when building the client.
     */
    private Context mApplicationContext;
    
    public Context getApplicationContext() {
        return this.mApplicationContext;
    }
    
    public abstract void onCustomTabsServiceConnected(final ComponentName name, final TabsClient client);
    
    /**
     * Being final, subclasses get the connection only through onCustomTabsServiceConnected.
     */
    @Override
    public final void onServiceConnected(@NonNull final ComponentName componentName, @NonNull final IBinder binder) {
        // Connecting before setApplicationContext throws IllegalStateException.
        if (this.mApplicationContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }
        final int stubId = TabsServiceStub.STUB_ID;
        TabsService service = null;
        if (binder != null) {
            // A non-null result here means the binder lives in this process and already implements
            // the interface.
            final IInterface queryLocalInterface = binder.queryLocalInterface(TabsService.DESCRIPTOR);
            if (queryLocalInterface != null && queryLocalInterface instanceof TabsService) {
                service = (TabsService)queryLocalInterface;
            }
            else {
                // Reached when no matching local interface exists, as with a binder from another
                // process.
                final TabsServiceProxy proxy = new TabsServiceProxy();
                proxy.remote = binder;
                service = proxy;
            }
        }
        // The callback always receives a new client, with no service when binder is null.
        this.onCustomTabsServiceConnected(componentName, new ConnectedTabsClient(service, componentName, this.mApplicationContext));
    }
    
    public void setApplicationContext(@NonNull final Context mApplicationContext) {
        this.mApplicationContext = mApplicationContext;
    }
}
